/*
 * Builds one title/description row per Result in the static SplashScreen.allJsonData list, which
 * this screen only reads and never fetches, and hands the rows to a RashiSambandha_Adapter.
 * detail() is not overridden, so tapping a row opens nothing.
 */
package com.fennetia.fragments;

import com.fennetia.R;
import com.fennetia.activity.SplashScreen;
import com.fennetia.adapter.RashiSambandha_Adapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.SimpleModel;
import com.fennetia.retrofit_model.Result;
import com.fennetia.utils.AppConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of SplashScreen.allJsonData as title/description cards, or a dialog while it is
 * empty.
 */
public class Fragment_RashiRashiSambandha_List extends Fragment_ListScreen {

    @Override
    void createList() {
        // When the list is empty, the error dialog appears and no adapter is set, so the list
        // stays blank.
        if (SplashScreen.allJsonData.size() > 0) {
            List<SimpleModel> rows = new ArrayList<>();
            for (Result result : SplashScreen.allJsonData) {
                SimpleModel row = new SimpleModel();
                row.title = result.getTitle();
                row.description = result.getDetail();
                rows.add(row);
            }
            recyclerView.setAdapter(new RashiSambandha_Adapter(rows, getActivity()));
        } else {
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
        }
    }
}
