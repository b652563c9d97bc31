/*
 * Adapts an array of HomeMenuItem to a list or grid, building each row from
 * linearlayout_homemenuitem. getView inflates a row only when no recycled view is passed in. A new
 * row gets its fonts and title colour at that point and keeps its child views in a ViewHolder tag.
 * Every call, including those with a recycled view, fills in the title, the icon from the
 * "dataPath" directory and the notification image. dm is captured on the first inflation and
 * reused for icon sizing.
 */
package com.velnotra.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeMenuItemAdapter extends BaseAdapter {

    private final Context mContext;
    private final HomeMenuItem[] menuItem;
    /**
     * Set only when a row is inflated; every getView call reads it for icon sizing.
     */
    DisplayMetrics dm;

    public HomeMenuItemAdapter(Context context, HomeMenuItem[] menuItem) {
        this.mContext = context;
        this.menuItem = menuItem;
    }

    @Override
    public int getCount() {
        return menuItem.length;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) { return null; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position indexes the array directly, so it must be below getCount().
        HomeMenuItem menuItemSelected = menuItem[position];

        View menuItemView;
        // The font, title colour and child lookups happen only for new rows; a recycled view keeps
        // whatever it received on its first use.
        if (convertView == null) {
            // Create a new view.
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            menuItemView = layoutInflater.inflate(R.layout.linearlayout_homemenuitem, null);

            final ImageView menuItemIcon = (ImageView) menuItemView.findViewById(R.id.itemIcon);
            final TextView menuItemTitle = (TextView) menuItemView.findViewById(R.id.itemTitle);
            AssetManager am = mContext.getAssets();
            // The font file named by "mainFont" is loaded from assets/fonts/. createFromAsset
            // throws a RuntimeException if that file is not there.
            Typeface custom_font = Typeface.createFromAsset(am,
                    "fonts/"+mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("mainFont","FS Albert Pro.otf"));
            AssetManager am1 = mContext.getAssets();
            Typeface custom_font_bold = Typeface.createFromAsset(am1,
                    "fonts/"+mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("mainBold","FS Albert Pro-Bold.otf"));
            menuItemTitle.setTextColor(Color.parseColor(mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE).getString("sideColor", "#333333")));
            menuItemTitle.setTypeface(custom_font);

            final ImageView notificationIconImage = (ImageView) menuItemView.findViewById(R.id.notificationCountIcon);
            final TextView notificationIconText = (TextView) menuItemView.findViewById(R.id.notificationCountText);


            ViewHolder viewHolder = new ViewHolder(
                    menuItemTitle,
                    menuItemIcon,
                    notificationIconImage,
                    notificationIconText
            );

            dm = mContext.getResources().getDisplayMetrics();

            menuItemView.setTag(viewHolder);
        } else {
            menuItemView = convertView;
        }
        // This tag read serves both new and recycled rows.
        ViewHolder viewHolder = (ViewHolder) menuItemView.getTag();

        viewHolder.menuItemTitle.setText(menuItemSelected.getItemName());
        SharedPreferences settings = mContext.getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);
        // The icon path joins the "dataPath" directory with the item's image file name.
        viewHolder.menuItemIcon.setImageDrawable(BitmapDrawable.createFromPath(settings.getString("dataPath", "") + menuItemSelected.getMenuItemImage()));
        // The icon is a square 20% of the screen width wide. Example: 216 by 216 on a 1080-pixel
        // screen.
        viewHolder.menuItemIcon.getLayoutParams().height = (int) (dm.widthPixels * .2);
        viewHolder.menuItemIcon.getLayoutParams().width = (int) (dm.widthPixels * .2);
        // This is set on every call, so a recycled row always shows the flag of its current item.
        viewHolder.notificationIconImage.setImageResource(
                menuItemSelected.getNotification() ? R.drawable.notification_enabled : R.drawable.notification_disabled
        );

        viewHolder.notificationIconText.setText(
                menuItemSelected.getNotification() ? "" : ""
        );

        return menuItemView;
    }


    /**
     * Caches a row's four child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        private final TextView menuItemTitle;
        private final ImageView menuItemIcon;
        private final ImageView notificationIconImage;
        private final TextView notificationIconText;

        public ViewHolder(TextView menuItemTitle, ImageView menuItemIcon, ImageView notificationIcon, TextView notificationText) {
            this.menuItemTitle = menuItemTitle;
            this.menuItemIcon = menuItemIcon;
            this.notificationIconImage = notificationIcon;
            this.notificationIconText = notificationText;
        }

    }
}
