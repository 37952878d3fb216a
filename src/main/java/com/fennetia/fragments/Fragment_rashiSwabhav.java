/*
 * Loads categories through loadCategories, using misc row 6 and getRashiShovab, and flattens each
 * category's entries into a single list of title/description rows. Rows keep category order, and
 * the category names are not shown. Because detail() is not overridden, rows open nothing.
 */
package com.fennetia.fragments;

import com.fennetia.adapter.Title_Desc_Adapter;
import com.fennetia.model.SimpleModel;
import com.fennetia.model_rashi_swabhav.Category;
import com.fennetia.model_rashi_swabhav.Datum;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;

import java.util.ArrayList;
import java.util.List;

/**
 * Every entry of the rashi swabhav categories (cached in misc row 6) as a title/description card.
 */
public class Fragment_rashiSwabhav extends Fragment_ListScreen {

    @Override
    void createList() {
        loadCategories(6, DataClient.getClient().create(Data_Interface.class).getRashiShovab(),
                new OnLoaded<List<Category>>() {
                    @Override
                    public void loaded(List<Category> categories) {
                        List<SimpleModel> rows = new ArrayList<>();
                        for (Category category : categories) {
                            // Each category must carry a data list, since the loop reads it
                            // without a check. Example: two categories with 3 and 2 entries give
                            // five rows, and the first category's three come first.
                            for (Datum datum : category.getData()) {
                                SimpleModel row = new SimpleModel();
                                row.title = datum.getTitle();
                                row.description = datum.getDesc();
                                rows.add(row);
                            }
                        }
                        recyclerView.setAdapter(new Title_Desc_Adapter(rows));
                    }
                });
    }
}
