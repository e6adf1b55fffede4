/*
 * Backs a grid of promos, where each cell shows the screenshot, the start and end dates, and an
 * Open or Closed badge. Tapping a cell stores the promo's id and title in MyApp and then starts
 * PromoActivity, which reads them back. A null list becomes an empty one, so getCount returns 0.
 * Each getView call inflates a new cell and does not reuse the recycled view.
 */
package com.velvitra.girls.english.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvitra.girls.english.MyApp;
import com.velvitra.girls.english.R;
import com.velvitra.girls.english.activities.PromoActivity;
import com.velvitra.girls.english.domain.Promo;
import com.velvitra.girls.english.util.BaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromoAdapter extends BaseAdapter {

    private List<Promo> promoList;
    private Context context;

    public PromoAdapter(Context context, List<Promo> promos) {
        this.context = context;

        // PromosActivity passes response.body() here directly, and that body can be null.
        if (promos != null) {
            this.promoList = promos;
        } else {
            this.promoList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return promoList.size();
    }

    @Override
    public Object getItem(int i) {
        return promoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the promo's server id, unboxed from its Integer.
        return promoList.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View promoView = inflater.inflate(R.layout.promo_item, null);

        final Promo promo = promoList.get(i);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        ImageView promoImg = promoView.findViewById(R.id.promoImg);

        Glide.with(viewGroup)
                .load(promo.screenshot)
                .apply(requestOptions)
                .into(promoImg);

        TextView promoStart = promoView.findViewById(R.id.promoStart);
        promoStart.setText(
                BaseUtil.dateFormat.format(promo.date_debut));

        TextView promoEnd = promoView.findViewById(R.id.promoEnd);
        promoEnd.setText(
                BaseUtil.dateFormat.format(promo.date_fin));

        // Compares date_fin with the current date as passed through BaseUtil.setTimeToMidnight; a
        // result of 0 or more shows Open. If that value is today at 00:00, a promo ending today at
        // 00:00 compares as 0 and shows Open, while one ending the day before compares as negative
        // and shows Closed.
        if (promo.date_fin.compareTo(BaseUtil.setTimeToMidnight(new Date())) >= 0) {
            promoView.findViewById(R.id.promoStateIcon).setBackgroundResource(R.drawable.ic_check_circle);
            ((TextView) promoView.findViewById(R.id.promoStateText)).setText("Open");
            ((TextView) promoView.findViewById(R.id.promoStateText))
                    .setTextColor(context.getResources().getColor(R.color.green));
        } else {
            promoView.findViewById(R.id.promoStateIcon).setBackgroundResource(R.drawable.ic_cancel);
            ((TextView) promoView.findViewById(R.id.promoStateText)).setText("Closed");
            ((TextView) promoView.findViewById(R.id.promoStateText))
                    .setTextColor(context.getResources().getColor(R.color.red));
        }

        promoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // show promo page
                Intent showPromo = new Intent(context, PromoActivity.class);

                // The id and title travel through the application object rather than as Intent
                // extras; PromoActivity reads getPromoId and getPromoName in onCreate.
                MyApp myApp = (MyApp) context.getApplicationContext();
                myApp.setPromoId(promo.id);
                myApp.setPromoName(promo.title);

                // PromosActivity passes itself as the context, so the start runs from an Activity.
                context.startActivity(showPromo);
            }
        });

        return promoView;
    }
}
