/*
 * Collects a name, email and phone from a form and sends them, with the "mac" extra, as query
 * parameters of an HTTP GET to Config.addUser. The request runs in an AsyncTask that shows a
 * non-cancelable dialog, reports success only on status 200, and shows a toast otherwise. Name,
 * email and phone are URI-encoded; the mac value is appended exactly as received.
 */
package com.ac.giptv.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ac.giptv.param.Config;
import com.ac.giptv.tn.R;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DemandeDemoActivity extends Activity {

    static String txtName = "";
    static String txtEmail = "";
    static String txtTel = "";
    String mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demande_demo);

        // Fails with an exception if the intent carries no extras, since getExtras is called
        // without a check.
        mac = getIntent().getExtras().getString("mac");
        Log.i("mac", mac);
        Button btnValider = findViewById(R.id.btnValider);
        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtName = ((TextView) findViewById(R.id.txtName)).getText().toString();
                txtEmail = ((TextView) findViewById(R.id.txtEmail)).getText().toString();
                txtTel = ((TextView) findViewById(R.id.txtTel)).getText().toString();
                // Produces a URL of the form addUser?nom=..&email=..&tel=..&mac=..; an empty field
                // still sends its key with an empty value.
                new JSONAsyncTask().execute(Config.addUser + "?nom=" + Uri.encode(txtName) + "&email=" + Uri.encode(txtEmail) + "&tel=" + Uri.encode(txtTel) + "&mac=" + mac);
                Log.i("adduser", Config.addUser + "?nom=" + Uri.encode(txtName) + "&email=" + Uri.encode(txtEmail) + "&tel=" + Uri.encode(txtTel) + "&mac=" + mac);

            }
        });
    }

    /**
     * Runs the GET off the UI thread and returns whether the server answered 200, while a dialog
     * blocks the form.
     */
    class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DemandeDemoActivity.this);
            dialog.setMessage("Chargement en cours");
            dialog.setTitle("Serveur");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... urls) {
            try {
                HttpGet httpget = new HttpGet(urls[0]);
                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpget);

                int status = response.getStatusLine().getStatusCode();

                // Any 200 counts as success; the body is only read and logged, never parsed.
                if (status == 200) {
                    HttpEntity entity = response.getEntity();
                   String data = EntityUtils.toString(entity);
                    Log.i("data", data);
                    return true;
                }

            } catch (ParseException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached for any other status, or after a parse or I/O error.
            return false;
        }

        /**
         * Always dismisses the dialog; only a failed request shows the toast.
         */
        protected void onPostExecute(Boolean result) {
            dialog.cancel();
            if (!result) {
                Toast.makeText(getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
