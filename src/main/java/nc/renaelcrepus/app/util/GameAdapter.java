/*
 * A RecyclerView adapter whose item count and bound icons come straight from the given list of
 * strings.
 */
package nc.renaelcrepus.app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

// The icons of the user's games, one per page of game boost's carousel.
public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.ViewHolder> {
    /**
     * Kept by reference and read live, so changes to the list need a notify call to appear.
     */
    public final List<String> games;

    public GameAdapter(List<String> games) {
        this.games = games;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_boost_game, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each string is the key passed to AppInfoCache.getIcon, and the returned drawable is set
        // as it is.
        holder.iconView.setImageDrawable(AppInfoCache.instance.getIcon(games.get(position)));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.game_icon_image_view);
        }
    }
}
