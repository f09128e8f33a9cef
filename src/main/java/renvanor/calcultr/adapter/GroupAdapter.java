package renvanor.calcultr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvanor.calcultr.R;

import java.util.List;

import renvanor.calcultr.model.GroupResponse;

/**
 * One row per member: row i holds the whole list and shows its entry i.
 */
public class GroupAdapter extends ArrayAdapter<GroupResponse> {
    private final int layout;

    public GroupAdapter(Context context, int layout, List<GroupResponse> rows) {
        super(context, layout, rows);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        GroupResponse.GroupItem member = getItem(position).getItems().get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.getName());
        ((TextView) view.findViewById(R.id.tv_mobile)).setText(member.getMobile());
        return view;
    }
}
