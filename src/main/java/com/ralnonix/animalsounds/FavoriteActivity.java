package com.ralnonix.animalsounds;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnonix.animalsounds.adapters.FavoriteAdapter;
import com.ralnonix.animalsounds.utilities.DataClass;
import com.ralnonix.animalsounds.utilities.Supporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourites; nothing stored gives an empty list.
 */
public class FavoriteActivity extends ContactSoundActivity {

    private FavoriteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.recyclerView);
        setContentView(recyclerView);

        String json = Supporter.retreiveFromSharedPreference(this, getString(R.string.favoriteSharedPrefference));
        List<DataClass> lstFavorite = json != null ? Supporter.fromJson(json) : new ArrayList<DataClass>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteAdapter(this, lstFavorite);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        adapter.releasePlayer();
        super.onDestroy();
    }
}
