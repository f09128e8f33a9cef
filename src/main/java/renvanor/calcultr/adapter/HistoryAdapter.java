package renvanor.calcultr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvanor.calcultr.R;

import java.util.List;

import renvanor.calcultr.model.HistoryItem;

/**
 * One row per recharge: row i holds the whole list and shows its entry i.
 */
public class HistoryAdapter extends ArrayAdapter<HistoryItem> {
    private final int layout;

    public HistoryAdapter(Context context, int layout, List<HistoryItem> rows) {
        super(context, layout, rows);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        HistoryItem.Recharge recharge = getItem(position).getItems().get(position);
        ((TextView) view.findViewById(R.id.tv_amount)).setText(recharge.getAmount());
        ((TextView) view.findViewById(R.id.tv_date)).setText(recharge.getDate());
        ((TextView) view.findViewById(R.id.tv_status)).setText(recharge.getStatus());
        return view;
    }
}
