/*
 * Shows one map's points as markers on a Google map, under the current event's banner and above a
 * bottom back bar. onCreate styles the banner and nav bar from files in the "dataPath" directory
 * and asks the MapFragment for its map asynchronously. onMapReady stores the map, reads the rows
 * for the "mapID" extra and adds one marker per row. It then turns on the my-location layer if
 * location is already permitted, or requests fine location. onRequestPermissionsResult turns the
 * layer on after a grant, using the map field that onMapReady set.
 */
package com.velnotra.conferences;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapDisplay extends FragmentActivity implements OnMapReadyCallback {
    private ImageButton first;
    private ImageButton second;
    private ImageButton exhibition;
    private ImageButton backButton;
    /**
     * Request code passed to requestPermissions, so that onRequestPermissionsResult can recognise
     * its own result.
     */
    public static final int REQUEST_LOCATION = 1;
    /**
     * Null until onMapReady runs; the permission callback uses it.
     */
    private GoogleMap map;
    String[][] maps;
    Bundle extras;
    SharedPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        setTheme(settings.getInt("appTheme", 2131230965));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mappagelayout);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        ImageButton logo = (ImageButton) findViewById(R.id.logo);

        DataBaseHelperNEW db = new DataBaseHelperNEW(this, settings.getString("dataPath", ""));
        db.openDataBase();
        // The banner path joins the "dataPath" directory with the file name stored for the current
        // eventID, which defaults to 1.
        logo.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + db.getTopBannerHome(settings.getInt("eventID", 1))));
        db.close();

        if (logo.getDrawable() != null) {
            // Scales the banner to the full screen width and keeps its aspect ratio. Example: a
            // 600x150 image on a 1080-pixel screen gets factor 1.8 and a height of 270.
            float factor = (float) dm.widthPixels / logo.getDrawable().getIntrinsicWidth();


            logo.getLayoutParams().width = dm.widthPixels;
            logo.getLayoutParams().height = (int) (logo.getDrawable().getIntrinsicHeight() * factor);
        }

        logo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(GoogleMapDisplay.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // MainActivity starts as the only one.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // onMapReady is called once the map is ready. Without the fragment, no markers or
            // location layer are set up.
            mapFragment.getMapAsync(this);
        }


        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "bottomNavBarAlpha.png"));
        // The bar height is 6% of the screen height. Example: 1920 pixels gives 115.2, which the
        // int cast truncates to 115.
        rl.getLayoutParams().height = (int) (dm.heightPixels * .06);
        Button backButton = (Button) findViewById(R.id.backButton);
        backButton.setBackground(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + "back.png"));
        backButton.getLayoutParams().width = (int) (dm.widthPixels * .2);
        // Removing the transformation method shows the preference text as stored, with no case
        // change from the theme.
        backButton.setTransformationMethod(null);
        backButton.setText(settings.getString("Back", "Back"));
        backButton.setTextColor(Color.parseColor(settings.getString("sideColor", "#333333")));

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        extras = getIntent().getExtras();
        // This local settings shadows the field and reads the same "releaseInfo" preferences.
        SharedPreferences settings = getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        DataBaseHelperNEW db = new DataBaseHelperNEW(GoogleMapDisplay.this, settings.getString("dataPath", ""));
        db.openDataBase();

        // getInt returns 0 when the "mapID" key is absent.
        maps = db.getMaps(extras.getInt("mapID"));
        LatLng position = null;
        db.close();
        for (int r = 0; r < maps.length; r++) {
            // Column 3 is the latitude and column 2 the longitude; column 0 is the marker title
            // and column 1 the snippet.
            position = new LatLng(Double.parseDouble(maps[r][3]), Double.parseDouble(maps[r][2]));
            map.addMarker(new MarkerOptions().position(position).title(maps[r][0]).snippet(maps[r][1]).visible(true));
        }
        // The camera jumps to the last row's marker (a map without rows keeps its place), then
        // zooms to level 10 over 2000 ms.
        if (position != null)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    position, 10));

        map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);

        // Both permissions must be granted. If either one is missing, only fine location is
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            // Permission to access the location is missing; request it
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            // The layer is turned on only when exactly one result comes back and it is granted. A
            // SecurityException is swallowed and leaves the map without the layer.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setMyLocationButtonEnabled(true);

                }catch(SecurityException e){}

            }
        }

    }



    /**
     * Closes only this screen and returns to the previous activity in the stack.
     */
    public void onBackPressed(){
        finish();

    }
}
