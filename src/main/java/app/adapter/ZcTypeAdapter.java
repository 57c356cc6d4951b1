/*
 * Shows selectable ZCAndPTType entries, each with its name and a picture loaded by Glide, and a
 * tap toggles isSelected on the model object itself. Several entries can be selected at once. The
 * caller reads the result by walking getTypeList and hears of each change through the Runnable
 * given to setOnTypeChanged.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ZcTypeAdapter extends RecyclerView.Adapter{
    private List<ZCAndPTType> typeList;
    private Context context;
    /**
     * Run without a null check on every tap, so it must be set before any row is tapped.
     */
    private Runnable onTypeChanged;

    public ZcTypeAdapter(Context context) {
        this.context = context;
        typeList = new ArrayList<>();
    }

    public void setTypeList(List<ZCAndPTType> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so its isSelected flags reflect the taps made so far.
     */
    public List<ZCAndPTType> getTypeList() {
        return typeList;
    }

    /** Run after each tap has flipped a type's mark. */
    public void setOnTypeChanged(Runnable onTypeChanged) {
        this.onTypeChanged = onTypeChanged;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createTypeHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTypeHolder((TypeHolder) holder,position);
    }

    /**
     * Inflates with the parent's context; TypeHolder finds its child views in its own constructor.
     */
    public TypeHolder createTypeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pt_detail_type_item,null);
        TypeHolder typeHolder = new TypeHolder(view);
        return typeHolder;
    }

    public void bindTypeHolder( final TypeHolder holder, int position) {
        final ZCAndPTType type = typeList.get(position);
        // The background follows isSelected on every bind, so a reused holder matches its new
        // entry.
        if (type.isSelected) {
            holder.rootLayout.setBackgroundResource(R.drawable.corner_orange_stoke);
        }else {
            holder.rootLayout.setBackgroundResource(R.drawable.corners_white_bg);
        }
        holder.typeTextView.setText(type.typeName);
        // Tapping toggles the flag on the model, repaints at once without notifying the adapter and
        // tells the form; more than one item can be selected at a time.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.isSelected){
                    type.isSelected = false;
                    holder.rootLayout.setBackgroundResource(R.drawable.corners_white_bg);
                }else {
                    type.isSelected = true;
                    holder.rootLayout.setBackgroundResource(R.drawable.corner_orange_stoke);
                }
                onTypeChanged.run();
            }
        });
        // Crops the picture to fill, shows a colour placeholder while loading and lets Glide
        // choose disk caching; loading into iconView replaces any earlier request for that view.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(type.typepicture).apply(options).into(holder.iconView);

    }
    @Override
    public int getItemCount() {
        return typeList.size();
    }

    class TypeHolder extends RecyclerView.ViewHolder{
        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView typeTextView;
        public TypeHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.root_view);
            iconView =(ImageView) itemView.findViewById(R.id.type_icon);
            typeTextView = (TextView)itemView.findViewById(R.id.type_txt);
        }
    }
}
