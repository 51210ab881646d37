/*
 * Shows the home screen: a grid of six fixed tiles (live, movie, serie, kids, sport, info).
 * Tapping a tile opens the matching browsing screen or an account dialog. On creation it reads
 * session values from the launching intent, restores the saved player choice, and starts two
 * downloads, one for the bouquet order and one for the categories. When the category download
 * succeeds it starts the channel download, so categories are stored before channels. The bouquet,
 * category and channel tasks each replace their whole local table through a DAO, and a successful
 * reactivation overwrites the static code and password that other screens read.
 */
package com.ac.giptv.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.ac.giptv.adapter.CategorieAdapter;
import com.ac.giptv.adapter.CategorieHAdapter;
import com.ac.giptv.dao.CategorieDAO;
import com.ac.giptv.dao.ChaineDAO;
import com.ac.giptv.dao.SortBouquetDAO;
import com.ac.giptv.param.Config;
import com.ac.giptv.service.Categorie;
import com.ac.giptv.service.Chaine;
import com.ac.giptv.service.SortBouquet;
import com.ac.giptv.tn.R;

import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategorieActivity extends AppCompatActivity {
	
	/**
	 * Grid that displays the tiles through adapterH; the click listener maps its positions to
	 * categorieListButton entries.
	 */
	GridView gv;
	/**
	 * Filled by JSONAsyncTask and then written to the category table; the tasks only append, so
	 * the list holds one load as long as the task runs once per instance.
	 */
	ArrayList<Categorie> categorieListAll = new ArrayList<Categorie>();
	/**
	 * Fixed tile list built in onCreate; click positions index straight into it, so its order must
	 * stay the order adapterH shows.
	 */
	ArrayList<Categorie> categorieListButton = new ArrayList<Categorie>();
	/**
	 * Filled by ChaineJSONAsyncTask and written to the channel table once the download succeeds.
	 */
	ArrayList<Chaine> chaineListAll = new ArrayList<Chaine>();
	/**
	 * Pairs each bouquet's position in the server's array with its id, filled by
	 * JSONAsyncTaskgetBouquets.
	 */
	ArrayList<SortBouquet> sortBouquetList = new ArrayList<SortBouquet>();
	public static CategorieAdapter adapterV;
	public static CategorieHAdapter adapterH;
	/**
	 * Static so other screens can read it; a successful reactivation replaces it with the newly
	 * entered code.
	 */
	public static String code;
	public static String mac_address;
	public static String password;
	/**
	 * Last section picked on the grid; the serie, kids and sport tiles set it to "movie" too.
	 */
	public static String mode="live";
	static String dateExpire;
	CategorieDAO categorieDAO;
	SortBouquetDAO sortBouquetDAO;
	int categorieId;
	/**
	 * Parsed from the "rep" extra: 1 makes the info tile show the player-choice dialog, anything
	 * else shows the activation dialog; stays 0 if the extra is not numeric.
	 */
	int rep;
	String categorieNom ;
	ChaineDAO chaineDAO;
	/**
	 * Holds the "mac" field of the reactivation reply: "0" or "1" means success and "2" means a
	 * rejected code; the empty start value matches neither, so no toast appears.
	 */
	String repCode = "";
	public int indexSelectedCategorie;
	TextView txtDate;
	String newPassword;
	/**
	 * Kept as a field so JSONAsyncTaskCode can read the typed code after the dialog has closed.
	 */
	EditText txtNewCode;
	ImageView btnUp;
	ImageView btnDown;
	public static final String PREFERENCES = "globaltvPrefs";
	/**
	 * Key under which the player number is stored as a string, "1" or "2", in the PREFERENCES
	 * file.
	 */
	public static final String PLAYER = "playerKey";
	SharedPreferences sharedpreferences;
	/**
	 * Linear scan that keeps the original order. It compares Integer.valueOf of each channel's
	 * category id with idCat, so an empty id (a JSON "null" stripped by ChaineJSONAsyncTask)
	 * throws NumberFormatException instead of being skipped.
	 */
	public ArrayList<Chaine> filterCatChaine(ArrayList<Chaine> list, int idCat){
		ArrayList<Chaine> listSub = new ArrayList<Chaine>();
		for(int i=0; i< list.size();i++){
			if(Integer.valueOf(list.get(i).getCategorieId())==idCat){
				listSub.add(list.get(i));
			}
		}
		return listSub;
	}
	
	/**
	 * Scans the whole list and keeps the last movie category whose name matches, ignoring case;
	 * for "action" with matches at 1 and 4 it returns 4. No match also returns 0, the same as a
	 * match at index 0.
	 */
	public int findIndexCategorieMovieByNom(ArrayList<Categorie> listSub, String nom){
		int index=0;
		for(int i=0; i< listSub.size();i++){
			if(listSub.get(i).getType().equalsIgnoreCase("movie") && listSub.get(i).getNom().equalsIgnoreCase(nom)){
				index=i;
			}
		}
		return index;
	}

	@Override
	public void onBackPressed() {
		// Asks for confirmation before closing; "No" has no listener, so the dialog simply
		// dismisses and the activity stays.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Closing G-IPTV")
				.setMessage("Are you sure you want to close G-IPTV ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						CategorieActivity.this.finish();
					}

				})
				.setNegativeButton("No", null)
				.show();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categorie);
		sharedpreferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// The saved player only overrides Config.PLAYER when a value exists, so the "2" default is
		// never used here; a non-numeric stored value is caught and leaves Config.PLAYER
		// unchanged.
		try {
			if (sharedpreferences.getString(PLAYER, null) != null) {
				String player = sharedpreferences.getString(PLAYER, "2");
				Config.PLAYER=Integer.valueOf(player);
				Log.e("player", player + "");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		// The splash screen is launched on top while this activity keeps building its grid and
		// starting downloads underneath.
		Intent i=new Intent(getApplicationContext(),SplashActivity.class);
		startActivity(i);
		Vitamio.isInitialized(this);
		// Only NumberFormatException is caught: if "rep" is not numeric, the extras read before it
		// are already assigned and rep keeps its previous value.
		try{
            mac_address = getIntent().getExtras().getString("mac_address");

            code = getIntent().getExtras().getString("code");
            password = getIntent().getExtras().getString("password");
            dateExpire = getIntent().getExtras().getString("dateExpire");
            rep = Integer.valueOf(getIntent().getExtras().getString("rep"));
        }catch(NumberFormatException nfe){
			nfe.printStackTrace();
        }
		gv = findViewById(R.id.gridView1);
		txtDate = findViewById(R.id.txtDate);
		sortBouquetDAO = new SortBouquetDAO(getBaseContext());
		categorieDAO = new CategorieDAO(getBaseContext());
		chaineDAO = new ChaineDAO(getBaseContext());
		// Fresh lists for each creation so the download tasks append to empty lists.
		categorieListAll = new ArrayList<Categorie>();
		categorieListButton = new ArrayList<Categorie>();
		sortBouquetList = new ArrayList<SortBouquet>();
		// Formatted with the device's default locale and upper-cased for the header date.
		SimpleDateFormat sdf2 = new SimpleDateFormat("EEE, d MMM yyyy ");
		String currentDateandTime = sdf2.format(Calendar.getInstance().getTime());
		txtDate.setText(currentDateandTime.toUpperCase());

		// Every tile has an empty name, so the nomCat extra passed on click is always empty; each
		// icon URL is built from Config.SERVER.
		Categorie liveTile = new Categorie();
		liveTile.setId(2);
		liveTile.setNom("");
		liveTile.setType("live");
		liveTile.setUrl(Config.SERVER + "/jsonAndroidd/img/tv.png");
		categorieListButton.add(liveTile);

		Categorie movieTile = new Categorie();
		movieTile.setId(1);
		movieTile.setNom("");
		movieTile.setType("movie");
		movieTile.setUrl(Config.SERVER + "/jsonAndroidd/img/vod.png");
		categorieListButton.add(movieTile);

		Categorie serieTile = new Categorie();
		serieTile.setId(11);
		serieTile.setNom("");
		serieTile.setType("serie");
		serieTile.setUrl(Config.SERVER + "/jsonAndroidd/img/serie.png");
		categorieListButton.add(serieTile);

		Categorie kidsTile = new Categorie();
		kidsTile.setId(12);
		kidsTile.setNom("");
		kidsTile.setType("kids");
		kidsTile.setUrl(Config.SERVER + "/jsonAndroidd/img/kids.png");
		categorieListButton.add(kidsTile);

		Categorie sportTile = new Categorie();
		sportTile.setId(13);
		sportTile.setNom("");
		sportTile.setType("sport");
		sportTile.setUrl(Config.SERVER + "/jsonAndroidd/img/sport.png");
		categorieListButton.add(sportTile);

		Categorie infoTile = new Categorie();
		infoTile.setId(3);
		infoTile.setNom("");
		infoTile.setType("info");
		infoTile.setUrl(Config.SERVER + "/jsonAndroidd/img/info.png");
		categorieListButton.add(infoTile);

		// The horizontal-tile adapter renders categorieListButton through the list_cath layout.
		adapterH = new CategorieHAdapter(getApplicationContext(),R.layout.list_cath, categorieListButton);
		gv.setAdapter(adapterH);
		// Bouquets and categories are requested independently; only the channel download depends
		// on another one, because it is started from the category task's success path.
		new JSONAsyncTaskgetBouquets().execute(Config.getBouquets + "?code=" + code);
		new JSONAsyncTask().execute(Config.getCategorie);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dispatches on the tile's type string; each branch fixes mode and the extras the
				// target screen reads.
				if (categorieListButton.get(position).getType().equals("live")) {
					mode="live";
					Intent intent = new Intent(getApplicationContext(),SousCategorieActivity.class);
					intent.putExtra("mac_address", mac_address);
					intent.putExtra("code", code);
					intent.putExtra("mode", mode);
					intent.putExtra("password", password);
					intent.putExtra("dateExpire", dateExpire);
					intent.putExtra("type", "live");
					intent.putExtra("nomCat", categorieListButton.get(position).getNom());
					startActivity(intent);
				} else if (categorieListButton.get(position).getType().equals("movie")) {
					mode="movie";
					Intent intent = new Intent(getApplicationContext(),SousCategorieActivity.class);
					intent.putExtra("mac_address", mac_address);
					intent.putExtra("code", code);
					intent.putExtra("mode", mode);
					intent.putExtra("password", password);
					intent.putExtra("dateExpire", dateExpire);
					intent.putExtra("type", "movie");
					intent.putExtra("nomCat", categorieListButton.get(position).getNom());
					startActivity(intent);
				}else if (categorieListButton.get(position).getType().equals("kids")) {
					mode = "movie";
					// Looks the category up by name in the local table, which only has it after
					// the category download has been stored; the screen opens only for a positive
					// id, so an early tap does nothing.
					int catId = categorieDAO.getCategorieByNom("Kids").getId();
					Log.e("categorieDAO",catId+"");
					if (catId > 0) {
						Intent intent = new Intent(getBaseContext(), ListFilmActivity.class);
						intent.putExtra("category", categorieListButton.get(position).getNom());
						intent.putExtra("categorieId", catId);
						intent.putExtra("titreCat", "MOVIE");
						intent.putExtra("mode", "movie");
						startActivity(intent);
					}
				}else if (categorieListButton.get(position).getType().equals("sport")) {
					mode = "movie";
					// Same rule as the kids tile: ListFilmActivity opens only when the local table
					// already holds a category named "Sport" with a positive id.
					int catId = categorieDAO.getCategorieByNom("Sport").getId();
					if (catId > 0) {
						Intent intent = new Intent(getBaseContext(), ListFilmActivity.class);
						intent.putExtra("category", categorieListButton.get(position).getNom());
						intent.putExtra("categorieId", catId);
						intent.putExtra("titreCat", "MOVIE");
						intent.putExtra("mode", "movie");
						startActivity(intent);
					}
				}else if (categorieListButton.get(position).getType().equals("serie")) {
					// Series reuse SousCategorieActivity with type "serie", while mode is set to
					// "movie".
					mode="movie";
					Intent intent = new Intent(getApplicationContext(),SousCategorieActivity.class);
					intent.putExtra("mac_address", mac_address);
					intent.putExtra("code", code);
					intent.putExtra("mode", mode);
					intent.putExtra("password", password);
					intent.putExtra("dateExpire", dateExpire);
					intent.putExtra("type", "serie");
					intent.putExtra("nomCat", categorieListButton.get(position).getNom());
					startActivity(intent);
				} else if(categorieListButton.get(position).getType().equals("info")) {
					final String dateX;
					// A fixed marker expiry string is shown as "Unlimited"; any other value is
					// shown as received.
					if(dateExpire.equalsIgnoreCase("1970-01-01")){
						dateX="Unlimited";
					}else{
						dateX=dateExpire;
					}
					// rep chooses between the account info dialog with the player switch and the
					// activation dialog for entering a new code.
					if(rep==1){
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CategorieActivity.this);

						LayoutInflater inflater = CategorieActivity.this.getLayoutInflater();
						View dialogView=inflater.inflate(R.layout.pop_info, null);
						TextView txtDescription=dialogView.findViewById(R.id.txtDescription);
						txtDescription.setText("Code : "+ code+"\n\n"+"Expiration date: "+dateX+"\n\n"+"Support : "+"contact@provider.example");
						final SegmentedButtonGroup segmentedButtonGroup = dialogView.findViewById(R.id.segmentedButtonGroup);
						try {
							// Config.PLAYER is 1-based and the segment positions are 0-based, so
							// player 2 selects segment 1; an invalid position is caught so the
							// dialog still opens.
							segmentedButtonGroup.setPosition(Config.PLAYER - 1, 200);
						}catch(Exception e){
							e.printStackTrace();
						}

						segmentedButtonGroup.setOnClickedButtonPosition(new SegmentedButtonGroup.OnClickedButtonPosition() {
							@Override
							public void onClickedButtonPosition(int position) {
								// Converts the tapped segment back to a 1-based player number and
								// commits it right away, so the next launch's onCreate restores
								// it.
								Config.PLAYER=position+1;
								SharedPreferences.Editor editor = sharedpreferences.edit();
								editor.putString(PLAYER, position+1 + "");
								editor.commit();
							}
						});
						alertDialogBuilder.setMessage(" INFO !")
								.setCancelable(false)
								.setView(dialogView)
								.setNegativeButton("Fermer",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										dialog.cancel();
									}
								});
						final AlertDialog alt = alertDialogBuilder.create();
						// D-pad left/right switches the player choice and persists it
						alt.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
												 KeyEvent event) {
								// Reacting only on ACTION_UP changes the player once per key
								// press. Returning false lets the dialog still handle the key
								// normally.
								if (event.getAction() ==  KeyEvent.ACTION_UP) {
									switch (event.getKeyCode()) {
										case  KeyEvent.KEYCODE_DPAD_RIGHT:
											// Right always picks player 2 and left player 1,
											// matching the two segment positions, and each choice
											// is persisted like a tap.
											segmentedButtonGroup.setPosition(1, 200);
											Config.PLAYER=2;
											SharedPreferences.Editor editor2 = sharedpreferences.edit();
											editor2.putString(PLAYER, 2 + "");
											editor2.commit();
											break;
										case  KeyEvent.KEYCODE_DPAD_LEFT:
											segmentedButtonGroup.setPosition(0, 200);
											Config.PLAYER=1;
											SharedPreferences.Editor editor1 = sharedpreferences.edit();
											editor1.putString(PLAYER, 1 + "");
											editor1.commit();
											break;
										case  KeyEvent.KEYCODE_DPAD_CENTER:
											break;
										default:
											break;
									}
								}
								return false;
							}

						});
						alt.show();
					}else{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CategorieActivity.this);

						LayoutInflater inflater = CategorieActivity.this.getLayoutInflater();
						View dialogView=inflater.inflate(R.layout.pop_activation, null);
						TextView txtCode=dialogView.findViewById(R.id.txtCode);
						TextView txtDate=dialogView.findViewById(R.id.txtDate);
						TextView txtContact=dialogView.findViewById(R.id.txtContact);
						txtCode.setText("Code : "+ code);
						txtDate.setText("Date d'expiration : "+ dateX);
						txtContact.setText("Support : "+"contact@provider.example");
						txtNewCode = dialogView.findViewById(R.id.txtNewCode);
						alertDialogBuilder.setMessage(" Activation !")
								.setCancelable(false)
								.setView(dialogView)
								.setPositiveButton("Activer", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										// The typed code is URL-encoded before being appended; the
										// server reply is handled in JSONAsyncTaskCode.
										new JSONAsyncTaskCode().execute(Config.adduserReactivation + "?mac=" + mac_address + "&code=" + Uri.encode(txtNewCode.getText().toString()));
									}
								})
								.setNegativeButton("Fermer",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,	int id) {
										dialog.cancel();
									}
								});
						final AlertDialog alt = alertDialogBuilder.create();
						alt.show();

					}
					
				}
					  
			}
		});

	}
	/**********************************************************************************************************************************************************************************/
	/*           A S Y N C                                                                                                                                       */
	/**********************************************************************************************************************************************************************************/

	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;
		
	

		@Override
		protected Boolean doInBackground(String... urls) {
			// Expects an object whose "categorie_chaine" array holds the categories. A non-200
			// status returns false, and only parse, I/O and JSON exceptions are caught and also
			// yield false.
			try {
				// 1- Envoyer une requête HTTP GET
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpresponse = httpClient.execute(httpget);

				// 2- Récuperer les données JSON
				if (httpresponse.getStatusLine().getStatusCode() == 200)
				{
					String strResponse = EntityUtils.toString(
							httpresponse.getEntity());
					// JSON
					JSONObject jsonObject = new JSONObject(strResponse);
					JSONArray jsonArray = jsonObject
							.getJSONArray("categorie_chaine");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectClient = jsonArray
								.getJSONObject(i);
						Categorie categorie = new Categorie();
						categorie.setId(jsonObjectClient.getInt("id"));
						categorie.setNom(jsonObjectClient.getString("nom"));
						// A "category_app" of "1" forces the type to "serie" whatever
						// category_type says; other rows keep the server's type.
						if(jsonObjectClient.getString("category_app").equalsIgnoreCase("1")){
							Log.e("Serie",jsonObjectClient.getString("nom"));
							categorie.setType("serie");
						}else{
							categorie.setType(jsonObjectClient.getString("category_type"));
						}
						categorie.setUrl(jsonObjectClient.getString("icon_app"));

						categorieListAll.add(categorie);
					}
					// tout s 'est bien passe
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// Runs on the main thread. On success it starts the channel download first and then
			// replaces the category table. The channel task's onPostExecute cannot run until this
			// method returns, so categories are always stored before channels.
			if (!result)
				Toast.makeText(getApplicationContext(),
						"Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG)
						.show();
			else {
				new ChaineJSONAsyncTask().execute(Config.getChaine
						+ "?categorieId=9999");
				categorieDAO.deleteAllCategorie();
				categorieDAO.addListCategorie(categorieListAll);

				Log.e("categorieListAll 1",categorieListAll.toString());
			} 
		}
	}
	/******************************************************************************************************************************************/
	/*           A S Y N C  chaine                                                                                                                                        */
	/******************************************************************************************************************************************/

	class ChaineJSONAsyncTask extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected Boolean doInBackground(String... urls) {
			// Expects an object with a "chaine" array; every field is read as a string, including
			// the category ids that filterCatChaine later parses as integers.
			try {
				// 1- Envoyer une requête HTTP GET
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpresponse = httpClient.execute(httpget);

				// 2- Récuperer les données JSON
				if (httpresponse.getStatusLine().getStatusCode() == 200)
				{
					String strResponse = EntityUtils.toString(httpresponse.getEntity());
					// JSON
					JSONObject jsonObject = new JSONObject(strResponse);
					JSONArray jsonArray = jsonObject.getJSONArray("chaine");

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectClient = jsonArray.getJSONObject(i);
						Chaine chaine = new Chaine();
						chaine.setId(jsonObjectClient.getInt("id"));
						// getString turns a JSON null into the text "null", which replace then
						// empties; it also removes any lowercase "null" inside real text, so
						// "nullable" becomes "able".
						chaine.setNom(jsonObjectClient.getString("nom").replace( "null", ""));
						chaine.setUrl(jsonObjectClient.getString("url").replace( "null", ""));
						chaine.setCategorieId(jsonObjectClient.getString("categorieId").replace( "null", ""));
						chaine.setCategorieMovieId(jsonObjectClient.getString("categorieMovieId").replace( "null", ""));
						chaine.setCategorieMovie(jsonObjectClient.getString("categorieMovie").replace( "null", ""));
						chaine.setCoverMovie(jsonObjectClient.getString("coverMovie").replace( "null", ""));
						chaine.setMovie_image(jsonObjectClient.getString("movie_image").replace( "null", ""));
						chaine.setGenre(jsonObjectClient.getString("genre").replace( "null", ""));
						chaine.setPlot(jsonObjectClient.getString("plot").replace( "null", ""));
						chaine.setCast(jsonObjectClient.getString("cast").replace( "null", ""));
						chaine.setRating(jsonObjectClient.getString("rating").replace( "null", ""));
						chaine.setDirector(jsonObjectClient.getString("director").replace( "null", ""));
						chaine.setReleasedate(jsonObjectClient.getString("releasedate").replace( "null", ""));
						chaine.setDuration_secs(jsonObjectClient.getString("duration_secs").replace( "null", ""));
						chaine.setDuration(jsonObjectClient.getString("duration").replace( "null", ""));
									
					    chaineListAll.add(chaine);			 
					}
					// tout s 'est bien passe
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Failure only shows the connection toast and leaves the previously stored channels
			// untouched.
			if (!result)
				Toast.makeText(getApplicationContext(),
						"Merci de vérifier votre connexion Internet !", Toast.LENGTH_LONG)
						.show();
			else {
				// Deletes before inserting, so the table ends up holding exactly this download's
				// channels.
				chaineDAO.deleteAllChaine();
				chaineDAO.addListChaine(chaineListAll);
			}
		}
	}

	class JSONAsyncTaskCode extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected Boolean doInBackground(String... urls) {
			// Expects a JSON array and reads only its first object; "mac" must be present or a
			// JSONException makes the task return false.
			try {
				// 1- Envoyer une requête HTTP GET
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpresponse = httpClient.execute(httpget);

				// 2- Récuperer les données JSON
				if (httpresponse.getStatusLine().getStatusCode() == 200)
				{
					String strResponse = EntityUtils.toString(
							httpresponse.getEntity());
					// JSON
					JSONArray jsonArray = new JSONArray(strResponse);
					JSONObject jsonObjectClient = jsonArray.getJSONObject(0);
					repCode = jsonObjectClient.getString("mac");
					// The password field is optional: if it is missing, the exception is swallowed
					// and newPassword keeps its previous value.
					try{
						newPassword = jsonObjectClient.getString("password");
					}catch (Exception e){
						e.printStackTrace();
					}

					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			// A false result shows nothing; a true result with an unexpected repCode also shows
			// nothing.
			if (result) {
				if(repCode.equals("0") || repCode.equals("1")){
					// The accepted code is read back from the dialog's field, so the static code
					// changes only after the server reports success.
					code = txtNewCode.getText().toString();
					password = newPassword;
					Toast.makeText(getApplicationContext(),
							"Réactivation effectuée avec succés !", Toast.LENGTH_LONG)
							.show();
				}else if(repCode.equals("2")){
					Toast.makeText(getApplicationContext(),
							"Merci de vérifiez votre CODE !", Toast.LENGTH_LONG)
							.show();
				}

			}
		}
	}

	class JSONAsyncTaskgetBouquets extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected Boolean doInBackground(String... urls) {
			// Expects a bare JSON array of bouquet ids in display order.
			try {
				// 1- Envoyer une requête HTTP GET
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse httpresponse = httpClient.execute(httpget);

				// 2- Récuperer les données JSON
				if (httpresponse.getStatusLine().getStatusCode() == 200)
				{
					String strResponse = EntityUtils.toString(httpresponse.getEntity());
					// JSON
					JSONArray jsonArray = new JSONArray(strResponse);

					if (jsonArray != null) {
						int len = jsonArray.length();
						for (int i=0;i<len;i++){
							// The array position becomes the sort index, so the third id gets
							// index 2; each element is converted through its string form into an
							// Integer.
							sortBouquetList.add(new SortBouquet(i, Integer.valueOf(jsonArray.get(i).toString())));
						}
					}
					// tout s 'est bien passe
					return true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Only a successful download replaces the stored bouquet order; after a failure the
			// old order stays and no toast is shown.
			if (result) {
				sortBouquetDAO.deleteAllSortBouquet();
				sortBouquetDAO.addListSortBouquet(sortBouquetList);
			}
		}
	}

}
