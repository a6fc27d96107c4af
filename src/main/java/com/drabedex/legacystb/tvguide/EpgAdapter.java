package com.drabedex.legacystb.tvguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.legacystb.R;
import com.drabedex.legacystb.databinding.ItemTvguideBinding;
import com.drabedex.legacystb.models.EPGChannel;
import com.drabedex.legacystb.utils.DevScrollListener;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Vertical list of channels in which each row hosts its own horizontal list of programs. Row
 * selection and focus are both kept as adapter positions.
 */
public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.ViewHolder> {

    private List<EPGChannel> list;
    /**
     * -1 means no row is selected, so no row requests focus when it is bound until the first
     * click.
     */
    private int selected = -1;
    private int focus = 0;

    private Context context;
    private Function4<Integer, Integer, EPGChannel, TvGuideEPGEventModel, Unit> onClickListener;
    private Function4<Integer, Integer, EPGChannel, TvGuideEPGEventModel, Unit> onFocusListener;

    private DevScrollListener devScrollListener;

    /**
     * Constructor for the class. Provides the adapter with EPG, Context, Listeners for OnClick and OnFocus actions.
     *
     * @param list       EPG provided to the adapter.
     * @param context    Context provided to the adapter.
     * @param onClickListener A lambda function invoked by adapter if OnClick action occurred
     * @param onFocusListener A lambda function invoked by adapter if OnFocus action occurred
     * @param devScrollListener listener notified when a channel's program list is scrolled
     */
    EpgAdapter(List<EPGChannel> list, Context context, Function4<Integer, Integer, EPGChannel, TvGuideEPGEventModel, Unit> onClickListener, Function4<Integer, Integer, EPGChannel, TvGuideEPGEventModel, Unit> onFocusListener, DevScrollListener devScrollListener) {
        this.list = list;
        this.context = context;
        this.onClickListener = onClickListener;
        this.onFocusListener = onFocusListener;
        this.devScrollListener = devScrollListener;
    }

    /**
     * Function provides new EPG to the adapter
     *
     * @param list new EPG provided to the adapter.
     */
    public void setList(List<EPGChannel> list) {
        this.list = list;
        // Every row is redrawn because the new list may differ in size and order. The selected and
        // focus positions are kept as they are.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTvguideBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_tvguide, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EPGChannel current = list.get(position);
        holder.binding.txtChannel.setText(current.getName());
        Glide.with(context).load(current.getStreamIcon()).into(holder.binding.imgChannel);

        // Each row scrolls its programs sideways. A new layout manager is made on every bind,
        // along with a new inner adapter.
        holder.binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        List<TvGuideEPGEventModel> events = current.getEvents();
        // Program items get handlers that do nothing, so clicks and focus act only through the
        // channel view below.
        holder.binding.recyclerView.setAdapter(
                new EpgProgramsListAdapter(events,
                        (pos, event) -> null,
                        (pos, event) -> null
                )
        );

        // A rebound row keeps its view, so the listener of its last bind goes first.
        holder.binding.recyclerView.clearOnScrollListeners();
        holder.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the scroll deltas of any row's program list outward. For a horizontal
                // list, dy is normally 0.
                devScrollListener.onScrolled(dx, dy);
            }
        });

        holder.binding.viewChannel.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                focus = position;
                holder.binding.viewChannel.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorFocused));
                // Focus and click both send -1 as the program index, with the channel's last
                // event, or null when it has no events. Listeners must accept a null event.
                onFocusListener.invoke(position, -1, current, events.size() > 0 ? events.get(events.size() - 1) : null);
            } else
                holder.binding.viewChannel.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorFocusedClear));
        });

        holder.binding.viewChannel.setOnClickListener(v -> {
            onClickListener.invoke(position, -1, current, events.size() > 0 ? events.get(events.size() - 1) : null);
            // The old row is rebound to drop its highlight and the new one to gain it. On the
            // first click previousItem is -1.
            int previousItem = selected;
            selected = position;
            notifyItemChanged(previousItem);
            notifyItemChanged(selected);
        });

        // The background is set in both branches because recycled holders would otherwise keep the
        // colour of the row they last showed.
        if (selected == position) {
            // Focusing the selected row on rebind fires the focus listener set above, which calls
            // onFocusListener again.
            holder.binding.viewChannel.requestFocus();
            holder.binding.viewChannel.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorFocused));
        } else {
            holder.binding.viewChannel.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.colorFocusedClear));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemTvguideBinding binding;

        public ViewHolder(ItemTvguideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
