/*
 * Shows the activation screen and decides, from server replies, whether this install may open
 * CategorieActivity. onCreate first loads or creates a stored device id (kept in mac_address) with
 * verifMac and then starts the version check; every request carries that id, so this order
 * matters. Each HTTP step is an AsyncTask: doInBackground stores parsed reply fields in shared
 * activity fields, and onPostExecute reads them and may start the next task. The chains are
 * version → auth, activation code → auth, and demo email → demo code → send mail. The update
 * button appears only after a version mismatch.
 */
package com.ac.giptv.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.giptv.param.Config;
import com.ac.giptv.param.Utils;
import com.ac.giptv.tn.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.startapp.android.publish.StartAppAd;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Name of the file under Config.pathMac that holds the device id; verifMac reads it and
     * generateid writes it.
     */
    String filename = "FileGlobalCompte";
    /**
     * True once the id file has been read or written in this run; it is only logged by the auth
     * task.
     */
    Boolean fileExist = false;

    /**
     * Shared between tasks: doInBackground sets these from JSON replies and onPostExecute or click
     * handlers read them afterwards. version, modeUpdate and urlUpdate are set only when the
     * version request succeeds.
     */
    String mac_address, code, dateExpire, password, repCode, rep, urlUpdate, modeUpdate, version,demoCode;
    Button btnActivation, btnDemo;
    ImageView btnGoogle;
    StartAppAd startAppAd;
    String PACKAGE_NAME;
    String demoEmail;

    /**
     * Null or empty input returns false without running the pattern; otherwise the whole string
     * must match Patterns.EMAIL_ADDRESS, not just a part of it.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    // URL-encodes a query parameter value
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

   // get demo activation
    public void getDemo(){
        // Builds a dialog from R.layout.pop_demo, whose txtEmail field supplies the address for
        // the demo request chain.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = getLayoutInflater();
        final View promptsView = li.inflate(R.layout.pop_demo, null);
        final EditText txtEmail = (EditText) promptsView
                .findViewById(R.id.txtEmail);
        // Not cancelable, so the user must leave through Send or Close.
        builder.setMessage(
             "Request Demo !")
                .setCancelable(false)
                .setView(promptsView)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            // An invalid address only shows a message; no request is sent and the
                            // dialog closes as usual.
                            if (!isValidEmail(txtEmail.getText().toString()) ) {
                                new MaterialDialog.Builder(MainActivity.this)
                                        .title("G-IPTV :")
                                        .content("Your Email is not valid")
                                        .positiveText("OK")
                                        .show();
                            } else {
                                // Stored in a field because JSONAsyncTaskDemo.onPostExecute needs
                                // the same address for the follow-up send-mail request.
                                demoEmail =  txtEmail.getText().toString();
                                new JSONAsyncTaskDemo().execute(Config.adduserDemo + "?email=" + encodeParam(demoEmail.trim()));
                            }
                       } catch (Exception e){
                            // Any exception while reading or validating the field gets the same
                            // invalid-email toast.
                            Toast.makeText(getBaseContext(), "Your Email is not valid", Toast.LENGTH_LONG).show();
                        } }
                })
                .setNegativeButton("Close",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, so these calls must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        Log.i("PACKAGE_NAME", PACKAGE_NAME);
        // The splash screen is started on top of this activity, which keeps running underneath and
        // goes on to start its network checks.
        Intent inte = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(inte);

        btnDemo = this.findViewById(R.id.btnDemo);
        btnActivation = this.findViewById(R.id.btnActivation);
        btnGoogle = this.findViewById(R.id.btnGoogle);
        btnGoogle.setVisibility(ImageView.INVISIBLE);
        TextView txtshowMessage = findViewById(R.id.txtMessage);
        txtshowMessage.setVisibility(TextView.INVISIBLE);

        // A 0×0 size hides the update button's space entirely; JSONAsyncTaskVersion gives it a
        // real size only when the versions differ.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);

        btnGoogle.setLayoutParams(params);


        // test si l'identifiant existe
        verifMac();

        // test version
        new JSONAsyncTaskVersion().execute(Config.getVersion);
        Log.i("VERSION", Config.getVersion);

        // The button becomes visible only after a successful version reply, so modeUpdate and
        // urlUpdate are set when it can be tapped. Mode "1" opens the store page for this package;
        // any other mode opens urlUpdate.
        btnGoogle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeUpdate.equals("1")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + PACKAGE_NAME));
                    // If no app handles the market: scheme, startActivity throws and the same
                    // intent is retried with the web store URL.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setData(Uri
                                .parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME));
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlUpdate));
                    startActivity(intent);

                }

            }

        });




        btnDemo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                getDemo();
            }
        });

        btnActivation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so each tap sends the current text.
                TextView txtCode = findViewById(R.id.txtCode);

                code = txtCode.getText().toString();
                // The code is URL-encoded; mac_address is appended as generated.
                new JSONAsyncTaskCode().execute(Config.addUser + "?mac=" + mac_address + "&code=" + encodeParam(code));
                Log.i("add", Config.addUser + "?mac=" + mac_address);
            }
        });
    }

    /**
     * Empty handler: permission results are received but not acted on.
     */
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    /**
     * Creates a new id and saves it so verifMac can read the same id on later launches. If writing
     * fails, the id is still returned for this run but is not saved, so the next launch creates a
     * different one. If generation itself throws, an empty string is returned.
     */
    public String generateid() {
        String generatedID = "";
        try {
            // Asks Utils.generateRandomString for a string with length argument 30 in ALPHANUMERIC
            // mode.
            generatedID = Utils.generateRandomString(30, Utils.Mode.ALPHANUMERIC);
            try {
                // createNewFile leaves an existing file alone; FileOutputStream then overwrites
                // its content anyway.
                File file = new File(Config.pathMac, filename);
                // Create new file if not exist
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                osw.write(generatedID);
                osw.close();
                fos.close();
                // Set only after both streams close without error.
                fileExist = true;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return generatedID;
    }

    /**
     * Loads the device id from the id file into mac_address, falling back to generateid. It must
     * run before any request that sends mac_address.
     */
    public void verifMac() {
        try {
            File file = new File(Config.pathMac, filename);
            FileInputStream fin = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fin));
            // Only the first line is used as the id, matching the single string generateid writes.
            mac_address = br.readLine();
            Log.i("mac_address", mac_address);
            br.close();
            Log.i("file", "exist");
            fileExist = true;
        } catch (IOException e) {
            fileExist = false;
            mac_address = generateid();
            Log.i("no file", "file");
            e.printStackTrace();

        }
    }





    /*TEST Auth ! */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {


            try {

                // Sends the auth GET built from Config.auth plus the device id. A reply that is
                // not 200 falls through and returns false.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONArray jsonArray = new JSONArray(server_response);

                    // The reply must be a JSON array; only its first object is read. A missing key
                    // throws JSONException and yields false.
                    JSONObject json = jsonArray.getJSONObject(0);

                    rep = json.getString("rep");
                    dateExpire = json.getString("date");
                    code = json.getString("code");
                    password = json.getString("password");

                    Log.i("rep Auth", rep);
                    Log.i("file", fileExist.toString());

                    // Only a 200 reply that parses fully yields true. Caught exceptions yield
                    // false, which onPostExecute reports as a connection problem.
                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            }

            return false;
        }


        /**
         * rep "1" and "2" both open CategorieActivity with the same extras and differ only in the
         * "rep" extra passed on. finish() removes this screen from the back stack. "3" and any
         * other value do nothing, so the user stays on the activation screen.
         */
        protected void onPostExecute(Boolean result) {
            if (!result) {
                Toast.makeText(getApplicationContext(), "Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (rep.equals("1")) {

                    Intent inte = new Intent(getApplicationContext(), CategorieActivity.class);
                    inte.putExtra("mac_address", mac_address);
                    inte.putExtra("code", code);
                    inte.putExtra("password", password);
                    inte.putExtra("dateExpire", dateExpire);
                    inte.putExtra("rep", "1");
                    startActivity(inte);
                    finish();
                } else if (rep.equals("2")) {
                    Intent inte = new Intent(getApplicationContext(), CategorieActivity.class);
                    inte.putExtra("mac_address", mac_address);
                    inte.putExtra("code", code);
                    inte.putExtra("password", password);
                    inte.putExtra("dateExpire", dateExpire);
                    inte.putExtra("rep", "2");
                    startActivity(inte);
                    finish();


                } else if (rep.equals("3")) {

                }


            }
        }

    }

    /*TEST CODE ACTIVATION */
    class JSONAsyncTaskCode extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {


            try {

                // Sends the activation code with the device id; the "mac" field of the first array
                // object becomes repCode.
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONArray jsonArray = new JSONArray(server_response);

                    JSONObject json = jsonArray.getJSONObject(0);

                    repCode = json.getString("mac");
                    Log.i("repppp", repCode);

                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();
            }

            return false;
        }


        /**
         * A failed request does nothing here: no toast is shown.
         */
        protected void onPostExecute(Boolean result) {
            if (result) {

                // "0" and "1" both lead to a new auth request for this device, which decides
                // whether to move on. Other values than "2" are ignored.
                if (repCode.equals("0") || repCode.equals("1")) {
                    new JSONAsyncTask().execute(Config.auth + "?mac=" + mac_address);

                    Log.i("Rep Code", " on a inserer mac");

                } else if (repCode.equals("2")) {
                    // "2" means the code was refused; the user can edit it and tap again.
                    Log.i("Rep Code", "Merci de vérifiez votre CODE");
                    Toast.makeText(getApplicationContext(), "Merci de vérifiez votre CODE !", Toast.LENGTH_LONG)
                            .show();


                }

            }


        }

    }

    /*TEST get DEMO */
    class JSONAsyncTaskDemo extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {


            try {

                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                // Unlike the other tasks, the body is not parsed as JSON; the whole reply text is
                // kept as the demo code.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    demoCode = server_response;
                    Log.i("repppp", server_response);

                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                e.printStackTrace();

            }

            return false;
        }


        /**
         * A failed request or an empty body both show the email-check toast. A non-empty code
         * starts the send-mail request with the saved address and the trimmed code.
         */
        protected void onPostExecute(Boolean result) {
            if (!result) {

                Toast.makeText(getApplicationContext(), "Merci de vérifiez votre Email !", Toast.LENGTH_LONG)
                        .show();
                    } else {
                if (demoCode.length()>0) {
                    new JSONAsyncTaskSendMail().execute(Config.sendEmail + "?email=" + encodeParam(demoEmail.trim()) + "&code=" + demoCode.trim());

                }else{
                    Toast.makeText(getApplicationContext(), "Merci de vérifiez votre Email !", Toast.LENGTH_LONG)
                            .show();
                }
            }


        }

    }

    /*SEND DEMO MAIL */
    class JSONAsyncTaskSendMail extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {


            try {

                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                // Only the status matters; the body is logged and otherwise ignored.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    Log.i("repppp", server_response);

                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                e.printStackTrace();

            }

            return false;
        }


        /**
         * A failed send reuses the invalid-email toast; success tells the user to get the code by
         * mail.
         */
        protected void onPostExecute(Boolean result) {
            if (!result) {
                Toast.makeText(getBaseContext(), "Your Email is not valid", Toast.LENGTH_LONG).show();
            } else {


                new MaterialDialog.Builder(MainActivity.this)
                        .title("G-IPTV : SUCCESS")
                        .content("Check your MAILBOX to GET your CODE and ACTIVATE your DEMO ACCOUNT!")
                        .positiveText("OK")
                        .show();
            }


        }

    }


    /*TEST APP Version*/
    class JSONAsyncTaskVersion extends AsyncTask<String, Void, Boolean> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... urls) {


            try {

                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                // The first object of the reply array must hold "version", "mode" and "url"; any
                // missing key makes the check fail.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String server_response = EntityUtils.toString(response.getEntity());
                    JSONArray jsonArray = new JSONArray(server_response);

                    JSONObject json = jsonArray.getJSONObject(0);
                    version = json.getString("version");
                    modeUpdate = json.getString("mode");
                    urlUpdate = json.getString("url");
                    Log.i("data ", server_response);
                    Log.i("version ", version);

                    return true;
                }


            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } catch (JSONException e) {

                e.printStackTrace();
            }

            return false;
        }

        protected void onPostExecute(Boolean result) {
            if (!result) {
                // The dialog cannot be dismissed, so the user must retry or leave.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage(
                        "Merci de vérifier votre connexion Internet !")
                        .setCancelable(false)
                        .setPositiveButton("Actualiser", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // A fresh task object is needed because an AsyncTask instance may
                                // only be executed once.
                                new JSONAsyncTaskVersion().execute(Config.getVersion);
                            }
                        })
                        .setNegativeButton("Fermer",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                        // Closing ends the activity, since nothing can continue
                                        // without the version check.
                                        finish();
                                    }
                                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            } else {
                Log.i("version app ", Config.VERSION);
                Log.i("version serveur", version);
                // Any string difference counts as a mismatch, not only an older app version. The
                // code entry, activation and demo buttons are hidden, and the update button and
                // message are shown.
                if (!Config.VERSION.equals(version)) {
                    Log.i("Probl\u00e9me version ", "Probl\u00e9me version");
                    TextView txtCode = findViewById(R.id.txtCode);
                    txtCode.setVisibility(TextView.INVISIBLE);
                    btnActivation.setVisibility(Button.INVISIBLE);
                    btnDemo.setVisibility(Button.INVISIBLE);
                    btnGoogle.setVisibility(ImageView.VISIBLE);
                    TextView txtshowMessage = findViewById(R.id.txtMessage);
                    txtshowMessage.setVisibility(TextView.VISIBLE);
                    // Gives the update button a visible 100×20 size, replacing the 0×0 set in
                    // onCreate.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 20);
                    btnGoogle.setLayoutParams(params);
                } else {
                    Log.i("Version", "égale");
                    // Matching versions keep the update button collapsed and go on to authenticate
                    // by device id, which may open CategorieActivity directly.
                    btnGoogle.getLayoutParams().height = 0;
                    // test auth
                    new JSONAsyncTask().execute(Config.auth + "?mac=" + mac_address);
                    Log.i("Test Auth", "tester par mac adresse");
                    Log.i("Auth", Config.auth + "?mac=" + mac_address);
                }
            }


        }
    }



}
