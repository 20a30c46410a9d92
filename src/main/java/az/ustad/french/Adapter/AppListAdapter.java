/*
 * Binds each AppItem of the list to a row_app row: getView reuses a recycled row or inflates a new
 * one, then fills the name, description and icon.
 */
package az.ustad.french.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import az.ustad.french.Model.AppItem;
import az.ustad.french.R;
import az.ustad.french.Service.UtilHelper;

import java.util.List;

/**
 * Rows of name, description and icon for the gift apps.
 */
public class AppListAdapter extends ArrayAdapter<AppItem> {

    public AppListAdapter(Context context, List<AppItem> items) {
        super(context, R.layout.row_app, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the row_app views, so inflation happens only while the list
        // is filling; every field is set again so no old item's text stays.
        View row = convertView;
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.row_app, parent, false);
        AppItem item = getItem(position);
        ((TextView) row.findViewById(R.id.row_app_tvName)).setText(item.Name);
        ((TextView) row.findViewById(R.id.row_app_tvDescription)).setText(item.Description);
        UtilHelper.LoadProfileImage((ImageView) row.findViewById(R.id.row_app_imgIcon), item.IconUrl);
        return row;
    }
}
