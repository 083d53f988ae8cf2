/*
 * Binds the bundled background-music tracks to list rows, each with a play/pause button and a
 * checkable title. Each bind attaches fresh click listeners that capture that row's track. Those
 * listeners change the shared playing and selected flags, drive the shared MediaPlayer, and call
 * notifyDataSetChanged so getView redraws every row from the flags. The static accessors give
 * those listeners the list, player, context and listener.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import com.miviria.breathmeditguide.R;

import java.util.List;

public class BgmListAdapter extends ArrayAdapter<BgmTrack> {
    public static final String TAG = "e";
    public Context context = null;
    public LayoutInflater inflater = null;
    public List<BgmTrack> items = null;
    public MediaPlayer player = null;
    /**
     * Null until the owning dialog assigns a forwarder; the click listeners check for null, then
     * cast it to BgmSelectionForwarder to pass the chosen id back.
     */
    public BgmSelectionListener listener = null;

    public BgmListAdapter(Context context, int textViewResourceId, List<BgmTrack> items, MediaPlayer player) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.player = player;
    }

    public static List<BgmTrack> getItems(BgmListAdapter adapter) {
        return adapter.items;
    }

    public static MediaPlayer getPlayer(BgmListAdapter adapter) {
        return adapter.player;
    }

    public static Context getContext(BgmListAdapter adapter) {
        return adapter.context;
    }

    public static BgmSelectionListener getListener(BgmListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Declares no methods; an implementation is only a handle for reaching the dialog.
     */
    public interface BgmSelectionListener {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        BgmTrack item = getItem(position);
        if (v == null) {
            // Recycled rows reuse convertView, so every icon, text, check mark and listener below
            // is rebound for the current track instead of kept from what the view last showed.
            v = inflater.inflate(R.layout.view_healing_music, null);
        }
        ImageButton button = v.findViewById(R.id.image_button_play_music);
        button.setImageResource(R.drawable.ic_play);
        button.setOnClickListener(new PlayButtonClickListener(this, item));
        if (item.playing) {
            button.setImageResource(R.drawable.ic_pause);
        } else {
            button.setImageResource(R.drawable.ic_play);
        }

        CheckedTextView textView = v.findViewById(R.id.text_view_music_title);
        textView.setText(item.title);
        textView.setOnClickListener(new TrackTitleClickListener(this, item));
        textView.setChecked(item.selected);
        if(item.selected){
            textView.setCheckMarkDrawable(R.drawable.ic_check);
        } else {
            textView.setCheckMarkDrawable(null);
        }

        return v;
    }
}
