/*
 * Shows the current event's welcome information: a title, an HTML description and an optional
 * image, under the event banner and above a bottom back bar. The event is the "eventID"
 * preference, which defaults to 1. The data comes from two database helpers, each opened and
 * closed in turn, and image files are read from the "dataPath" directory. The Switch App button is
 * hidden, but it is still styled and wired to open AppView.
 */
package com.velnotra.conferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Info extends Activity {

    SharedPreferences settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // The theme must be applied before super.onCreate for the inflated views to use it.
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);

        DataBaseHelperNEW db = new DataBaseHelperNEW(Info.this, settings.getString("dataPath", ""));

        db.openDataBase();
        // The row is read by column: 0 is the title, 2 the HTML description and 9 the image path.
        String[] checklist = db.getWelcomeInfo(settings.getInt("eventID", 1));
        db.close();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(checklist[0]);
        title.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
        TextView desc = (TextView) findViewById(R.id.text);
        // Html.fromHtml turns the markup into styled text, so tags are not shown literally.
        desc.setText(Html.fromHtml(checklist[2]));
        desc.setTextColor(Color.parseColor(settings.getString("mainColor", "#333333")));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ImageButton image = (ImageButton) findViewById(R.id.profileImage);
        if(checklist[9].contains("/")) {
            Drawable d= BitmapDrawable.createFromPath(settings.getString("dataPath", "") + checklist[9].replace("/uploads/","").replace("http://",""));

            image.setImageDrawable(d);
            // A square image is shown at 40% of the screen width on both sides. Any other image
            // fills the width and keeps its ratio. Example: 800x400 on a 1080-pixel screen becomes
            // 1080x540.
            if (d.getIntrinsicWidth() == d.getIntrinsicHeight()){
                image.getLayoutParams().height = (int) (dm.widthPixels * .4);
                image.getLayoutParams().width = (int) (dm.widthPixels * .4);
            }else {
                float btHeightFactor = (float) dm.widthPixels / image.getDrawable().getIntrinsicWidth();
                image.getLayoutParams().width = dm.widthPixels;
                image.getLayoutParams().height = (int) (image.getDrawable().getIntrinsicHeight() * btHeightFactor);
            }
        }else{
            image.setVisibility(View.GONE);
        }
        ImageButton logo = (ImageButton) findViewById(R.id.logo);
        DataBaseHelperNEW db1 = new DataBaseHelperNEW(Info.this, settings.getString("dataPath", ""));
        db1.openDataBase();
        // The banner comes from a second helper, using the same data path and eventID.
        logo.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + db1.getTopBannerHome(settings.getInt("eventID", 1))));
        db1.close();

        if (logo.getDrawable() != null) {
            // Example: a 540x100 banner on a 1080-pixel screen gets factor 2 and a height of 200.
            float factor = (float) dm.widthPixels / logo.getDrawable().getIntrinsicWidth();


            logo.getLayoutParams().width  = dm.widthPixels;
            logo.getLayoutParams().height = (int) (logo.getDrawable().getIntrinsicHeight() * factor);
        }

        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Info.this, MainActivity.class);
                // Clearing the task removes every activity in it, and finish() closes this screen
                // as well.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        Button backButton = (Button) findViewById(R.id.backButton);
        rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
        backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
        backButton.getLayoutParams().width = (int) (dm.widthPixels * .2);
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Button switchApp = (Button) findViewById(R.id.switchApp);
        // Hidden from the start; the styling and click handler below still apply if it is made
        // visible.
        switchApp.setVisibility(View.GONE);
        switchApp.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "long.png"));
        switchApp.getLayoutParams().width = (int) (dm.widthPixels * .2);
        switchApp.setText(settings.getString("SwitchApp", "Switch App"));
        switchApp.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

        switchApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens AppView and closes this screen.
                startActivity(new Intent(Info.this, AppView.class));
                finish();
            }
        });

    }

    /**
     * Closes only this screen.
     */
    public void onBackPressed(){
        finish();

    }
}
