/*
 * Shows a list of type names in a RecyclerView with one highlighted row and reports row taps to a
 * listener. The adapter keeps the index of the highlighted row. Binding paints that row with the
 * highlight drawable and every other row with a plain color. A tap first moves the highlight and
 * then calls the listener. Callers fill the list through setTypes and can move, clear or reset the
 * highlight from outside.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ZCAndPTType> types;

    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted until another row is chosen.
     */
    private int selectedPosition = 0;

    public BusinessTypeAdapter(Context context) {
        this.context = context;
        types = new ArrayList<ZCAndPTType>();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; a null list would make
     * getItemCount throw.
     */
    public void setTypes(List<ZCAndPTType> types){
        this.types = types;
        notifyDataSetChanged();
    }

    public List<ZCAndPTType> getTypes() {
        return types;
    }

    public void dispatchItemClick(int position) {
        listener.onItemClick(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.business_item, null);
        BusinessViewHolder holder = new BusinessViewHolder(view);
        holder.typeNameView = (TextView) view.findViewById(R.id.business_item_text);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BusinessViewHolder viewHolder = (BusinessViewHolder) holder;
        ZCAndPTType type = types.get(position);
        viewHolder.typeNameView.setText(type.typeName);

        if (position == selectedPosition) {
            viewHolder.typeNameView.setBackgroundResource(R.drawable.business_bg2);
        } else {
            viewHolder.typeNameView.setBackgroundResource(R.color.tran_gray);
        }

        // The tap handler is attached only if a listener was set before this row was bound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Only the old and new rows are rebound: moving from 2 to 5 refreshes rows 5 and 2, and
     * choosing the row that is already highlighted does nothing.
     */
    public void setSelectedPosition(int position){
        int lastPosition = selectedPosition;
        if (lastPosition != position) {
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(lastPosition);
        }

    }

    /**
     * Moves the highlight back to row 0 and rebinds just the two affected rows; nothing happens if
     * row 0 is already highlighted.
     */
    public void clearSelection() {
        if (selectedPosition != 0) {
            int lastPosition = selectedPosition;
            selectedPosition = 0;
            notifyItemChanged(selectedPosition);
            notifyItemChanged(lastPosition);
        }
    }

    /**
     * Unlike clearSelection, this always rebinds every row, even when row 0 was already
     * highlighted.
     */
    public void resetSelection() {
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    class BusinessViewHolder extends RecyclerView.ViewHolder {

        TextView typeNameView;

        public BusinessViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
