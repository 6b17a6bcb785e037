/*
 * Lets the user switch between two profiles, share the app or open a link stored in resources. The
 * checked radio button is restored from the "login" key in the "MyPref" preferences. Changing the
 * selection shows a confirmation dialog. Its CONTINUE button opens MainActivity and saves "first"
 * or "second" under that key; the second profile also passes the extra "name"="newwebview". The
 * back arrow also returns to MainActivity, with a reverse slide.
 */
package com.velrabex.wemobile.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velrabex.wemobile.R;

public class webclone extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webclone);
        // With the action bar hidden, the layout's own back arrow is the on-screen way back.
        getSupportActionBar().hide();

        Window window = getWindow();
        // Adding the flag that draws system bar backgrounds and clearing translucent status lets
        // the window paint the status bar itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          ImageView back =(ImageView)findViewById(R.id.back);
          Button share=(Button)findViewById(R.id.share);
        Button whatswebminiurl=(Button)findViewById(R.id.whatswebminiurl);
         back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Starts MainActivity as a new activity instead of finishing this one, using the
                 // reverse slide so it reads as going back.
                 Intent intent = new Intent(webclone.this, MainActivity.class);
                 startActivity(intent);
                 overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
             }
         });
      final RadioButton rdio1=(RadioButton)findViewById(R.id.readio1);
      final RadioButton rdio2=(RadioButton)findViewById(R.id.readio2);
      RadioGroup rdiogroup=(RadioGroup)findViewById(R.id.rdiogroup);

        SharedPreferences pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // This is null until a profile has been confirmed in the dialog below.
        String username = pref.getString("login",null);
        Log.d("username", "onCreate: "+username);

        // A missing value and "first" both check radio 1. Any other string, including "second",
        // checks radio 2.
        if (username==null)
        {
            rdio1.setChecked(true);
            rdio2.setChecked(false);
        }
        else {
            if (username.equalsIgnoreCase("first")) {
                rdio1.setChecked(true);
                rdio2.setChecked(false);
            } else {

                rdio2.setChecked(true);
                rdio1.setChecked(false);
            }
        }
        // The listener is attached only after the saved choice is restored. If it were set
        // earlier, the setChecked calls above would fire it and open the dialog on launch.
        rdiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(RadioGroup group, int id) {
                    // Any checked id other than readio1 falls to default and is handled as the
                    // second profile.
                    switch(id){
                        case R.id.readio1://first
                            Log.d("checkedd", "onCheckedChanged: one");

                            // Choosing CANCEL dismisses the dialog only. The radio stays on the
                            // new choice while the saved "login" value stays as it was.
                            new AlertDialog.Builder(webclone.this)
                                    .setTitle("Change Profile")
                                    .setMessage("Warning: To return to the previous profile simply select the profile in the side menu")
                                    .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(webclone.this, MainActivity.class);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            // "first" is the value that restores radio 1 on the
                                            // next visit.
                                            editor.putString("login", "first");
                                            // commit writes synchronously and reports success,
                                            // unlike apply.
                                            editor.commit();
                                            Toast.makeText(webclone.this, "Wait, Configuring Multi Client", Toast.LENGTH_SHORT).show();


                                        }
                                    }).setNegativeButton("CANCEL", null).show();

                            break;
                        default://second
                            Log.d("checkedd", "onCheckedChanged: two");
                            new AlertDialog.Builder(webclone.this)
                                    .setTitle("Change Profile")
                                    .setMessage("Warning: To return to the previous profile simply select the profile in the side menu")
                                    .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                             Intent intent = new Intent(webclone.this, MainActivity.class);
                                             // Only this path sets the extra. The first profile
                                             // opens MainActivity with no "name" extra.
                                             intent.putExtra("name", "newwebview");
                                             startActivity(intent);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = pref.edit();
                                            // Any value other than "first" restores radio 2 on the
                                            // next visit.
                                            editor.putString("login", "second");
                                            editor.commit();
                                            Toast.makeText(webclone.this, "Wait, Configuring Multi Client", Toast.LENGTH_SHORT).show();


                                        }
                                    }).setNegativeButton("CANCEL", null).show();


                            break;

                    }
                }
            });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(webclone.this);
            }
        });

        whatswebminiurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatsWebminApp();
            }
        });


    }

    /**
     * Static and Context-based, so any screen can call it. It sends plain text with ACTION_SEND
     * and no chooser, so the system picks or asks for the target app.
     */
    public static void shareApp(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out Whats Web App at: https://play.google.com/store/apps/details?id=com.velrabex.wemobile");
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }
    private void WhatsWebminApp() {
        Intent whatswebminiurl = new Intent(Intent.ACTION_VIEW);
        // The target URL comes from the string_whatswebminiurl resource. ACTION_VIEW hands it to
        // whichever app handles that URI.
        whatswebminiurl.setData(Uri.parse(getResources().getString(R.string.string_whatswebminiurl)));
        startActivity(whatswebminiurl);

    }
}
