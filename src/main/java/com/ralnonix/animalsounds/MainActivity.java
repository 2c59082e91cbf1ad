package com.ralnonix.animalsounds;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.animalsounds.adapters.MainAdapter;
import com.ralnonix.animalsounds.adapters.RecyclerItemClickListener;
import com.ralnonix.animalsounds.ads.GoogleAds;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.InAppPurchase111;
import com.ralnonix.animalsounds.utilities.Supporter;
import com.ralnonix.animalsounds.utilities.SweetDialogs;

import java.util.List;

/**
 * The sound list with its banner. A tap on a row counts towards the next interstitial, a long
 * press offers to add the sound to the favourites or to share the app.
 */
public class MainActivity extends ContactSoundActivity {

    private MainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GoogleAds.getInstance().initMobileAds(this);
        GoogleAds.getInstance().showBannerGoogle(findViewById(android.R.id.content), this);
        GoogleAds.getInstance().loadInterstitialAd(this);

        final List<DataClass> lstItem = DataClass.displayData(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MainAdapter(this, lstItem);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView,
                new RecyclerItemClickListener.ClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        GoogleAds.getInstance().showInterstitialAdWithCounter(MainActivity.this);
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {
                        if (position != RecyclerView.NO_POSITION) {
                            SweetDialogs.getInstance().addshareSweetDialog(MainActivity.this, lstItem.get(position));
                        }
                    }
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorites) {
            startActivity(new Intent(this, FavoriteActivity.class));
            return true;
        } else if (item.getItemId() == R.id.removeAds) {
            InAppPurchase111.getInstance().purchaseProduct(this, Supporter.REMOVE_ADS_PRODUCT_KEY);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        GoogleAds.getInstance().pauseAds(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAds.getInstance().resumeAds(this);
    }

    @Override
    protected void onDestroy() {
        GoogleAds.getInstance().destoryAds(this);
        adapter.releasePlayer();
        super.onDestroy();
    }
}
