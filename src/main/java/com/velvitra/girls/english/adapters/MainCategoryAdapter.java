/*
 * Renders main categories, each as an icon loaded by Glide next to its nom, for a dropdown list.
 * Only getDropDownView is overridden, so the closed view keeps ArrayAdapter's default drawing with
 * the resource passed in, while dropdown rows use main_category_item. It indexes by position into
 * the list given to the constructor.
 */
package com.velvitra.girls.english.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvitra.girls.english.R;
import com.velvitra.girls.english.domain.MainCategory;

import java.util.List;

public class MainCategoryAdapter extends ArrayAdapter<MainCategory> {

    private int mLayout;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private List<MainCategory> categories;

    public MainCategoryAdapter(@NonNull Activity context,
                               int resource,
                               @NonNull List<MainCategory> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.categories = objects;
        this.mLayout = resource;
        this.mLayoutInflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            // Inflated only when there is no row to recycle; a recycled row keeps its old text and
            // image until they are set below.
            convertView = mLayoutInflater.inflate(R.layout.main_category_item, parent, false);
        }

        MainCategory category = categories.get(position);

        ImageView icon = convertView.findViewById(R.id.mainCategoryIcon);

        // A null icon clears the ImageView, so that a reused convertView shows no other icon.
        if (category.icon != null) {
            RequestOptions requestOptions = new RequestOptions();
            // centerCrop fills the icon view and crops the edges rather than leaving empty bands.
            requestOptions.centerCrop();

            Glide.with(parent)
                    .load(category.icon)
                    .apply(requestOptions)
                    .into(icon);
        } else {
            Glide.with(parent).clear(icon);
        }

        TextView name = convertView.findViewById(R.id.mainCategoryName);
        name.setText(category.nom);

        return convertView;
    }
}
