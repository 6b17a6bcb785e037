/*
 * Lets the user switch between two profiles, stored as "first" or "second" under the "login" key
 * of the "MyPref" preferences, and offers buttons to share the app and to open a link from a
 * string resource. On creation the radio buttons are set from the saved value. Checking a
 * different button then asks for confirmation, and CONTINUE opens MainActivity and saves the new
 * choice. The second profile also sends a "name" extra of "newwebview" with that intent. A back
 * icon starts MainActivity with the reverse slide animation.
 */
package com.velrabex.goapp.activity;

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

import com.velrabex.goapp.R;

public class webclone extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webclone);

        // The two window flags let the window draw its own status bar background with translucency
        // off, since the action bar is hidden here.
        getSupportActionBar().hide();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ImageView back;
            back = (ImageView) findViewById(R.id.back);


        Button share;
        share = (Button) findViewById(R.id.share);

        Button whatswebminiurl;
        whatswebminiurl = (Button) findViewById(R.id.whatswebminiurl);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity with a reverse slide; this activity is not finished here.
                Intent intent = new Intent(webclone.this,MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });

        final RadioButton rdio1,rdio2;

        rdio1 = (RadioButton) findViewById(R.id.readio1);
        rdio2 = (RadioButton) findViewById(R.id.readio2);
        final RadioGroup radioGroup;
        radioGroup = (RadioGroup) findViewById(R.id.rdiogroup);

        // "login" holds the active profile: "first" or "second"
        SharedPreferences sharedPref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String username = sharedPref.getString("login", null);
        Log.d("username", "onCreate: " + username);
        // A missing "login" value selects the first profile, the same as a stored "first". Any
        // other stored value, compared ignoring case, selects the second button.
        if (username == null)
        {
            rdio1.setChecked(true);
            rdio2.setChecked(false);
        }

        else if(username.equalsIgnoreCase("first"))
        {
            rdio1.setChecked(true);
            rdio2.setChecked(false);
        }

        else {
            rdio2.setChecked(true);
            rdio1.setChecked(false);
        }

        // The listener is attached only after the saved choice has been restored with setChecked,
        // so restoring it does not open the confirmation dialog.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every checked id other than readio1 is handled as the second profile.
                if(checkedId == R.id.readio1)
                {
                    Log.d("checkedd", "onCheckedChanged: one");

                    // CANCEL just closes the dialog and writes nothing, so "login" keeps its
                    // previous value while the newly checked button stays selected.
                    new AlertDialog.Builder(webclone.this)
                            .setTitle("Change Profile")
                            .setMessage("Warning: To return to the previous profile simply select the profile in the side menu")

                            .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(webclone.this,MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    // The new activity starts only after this handler returns, and
                                    // commit writes synchronously. As a result "login" already
                                    // holds "first" when MainActivity starts up.
                                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString("login", "first");
                                    editor.commit();
                                    Toast.makeText(webclone.this, "Wait, Configuring Multi Client", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .setNegativeButton("CANCEL", null)
                            .show();
                }
                else
                {
                    Log.d("checkedd", "onCheckedChanged: two");
                    new AlertDialog.Builder(webclone.this)
                            .setTitle("Change Profile")
                            .setMessage("Warning: To return to the previous profile simply select the profile in the side menu")

                            .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(webclone.this,MainActivity.class);
                                    // This extra is the only difference between the two intents;
                                    // the first profile's intent carries no "name" extra.
                                    intent.putExtra("name","newwebview");
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    // Written with commit rather than apply, so the value is on
                                    // disk before MainActivity, started above, begins running.
                                    editor.putString("login", "second");
                                    editor.commit();
                                    Toast.makeText(webclone.this, "Wait, Configuring Multi Client", Toast.LENGTH_SHORT).show();

                                }
                            })
                            .setNegativeButton("CANCEL", null)
                            .show();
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
     * It is static so that any Context can call it. It starts a plain-text ACTION_SEND directly,
     * without a chooser, carrying a fixed message that contains a store link.
     */
    public static void shareApp(Context context){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  "Check out Whats Web App at: https://play.google.com/store/apps/details?id=com.velrabex.goapp");
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }
    /**
     * Opens whatever address the string_whatswebminiurl resource holds, using ACTION_VIEW.
     */
    private void WhatsWebminApp(){
        Intent whatswebminiurl = new Intent(Intent.ACTION_VIEW);
       whatswebminiurl.setData(Uri.parse(getResources().getString(R.string.string_whatswebminiurl)));
        startActivity(whatswebminiurl);
    }
}
