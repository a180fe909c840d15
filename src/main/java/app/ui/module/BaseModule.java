/*
 * Base of module row delegates. It turns the generic ItemContext binding entry into a typed one
 * that always has a ModuleViewHolder, and subclasses then bind their rows and call bindTitle for
 * the header. bindTitle decides title and see-all visibility on every bind and wires the see-all
 * tap to openSeeAll. openSeeAll copies the model's intent, adds the title extra, and either
 * navigates by deep link or starts the intent. Attach, detach and state saving do nothing unless a
 * subclass overrides them.
 */
package app.ui.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.AdapterDelegate;
import app.core.modules.ItemContext;
import app.media.client.main.core.navigation.Navigator;
import app.tv.client.common.core.model.module.ModuleModel;

/**
 * A module row of a content list (featured page, search results, related content): binds a
 * ModuleModel to its holder, with the row's title and see-all link.
 *
 * @param <M> the model type
 * @param <H> the holder type
 */
public abstract class BaseModule<M extends ModuleModel, H extends BaseModuleHolder> implements AdapterDelegate<M, H> {

    /** Extra of ModuleModel.seeAllIntent holding the deep link the see-all link opens. */
    public static final String EXTRA_MODULE_ACTIVITY_PATH = "moduleActivityPath";
    /** Extra the see-all link adds: the title of the screen it opens (ModuleModel.seeMoreTitle). */
    public static final String EXTRA_SEE_ALL_TITLE = "title";

    /**
     * The logging context of a module row: its position in the outer list and its model.
     */
    public static class ModuleViewHolder implements ItemContext {

        /**
         * Fixed at creation; the fallback in bind takes it from the holder's adapter position.
         */
        public final int modulePosition;
        public final ModuleModel module;

        public ModuleViewHolder(int modulePosition, ModuleModel module) {
            this.modulePosition = modulePosition;
            this.module = module;
        }

        /** The row's index in the outer list; 0 for the first row. */
        public int getModulePosition() {
            return modulePosition;
        }

        public ModuleModel getModule() {
            return module;
        }
    }

    /** Binds the row; the context tells the row's position for logging. */
    public abstract void bind(M module, H holder, Activity activity, ModuleViewHolder viewHolder);

    /** The list adapters' entry: a context that is not a module row's gets replaced by one. */
    @Override
    public final void bind(M module, H holder, Activity activity, ItemContext itemContext) {
        // A context from the outer adapter is kept as it is. Otherwise the position comes from
        // getAdapterPosition, which is RecyclerView.NO_POSITION (-1) while the holder is not in a
        // laid-out list.
        ModuleViewHolder viewHolder = itemContext instanceof ModuleViewHolder
                ? (ModuleViewHolder) itemContext
                : new ModuleViewHolder(holder.getAdapterPosition(), module);
        bind(module, holder, activity, viewHolder);
    }

    @Override
    public abstract H createViewHolder(ViewGroup parent);

    @Override
    public void onAttached(H holder) {
    }

    @Override
    public void onDetached(H holder) {
    }

    /** Whether the row shows its see-all link (e.g. it holds more items than it shows). */
    public boolean showSeeAll(Context context, M module) {
        // Subclasses override this; by default the link depends only on the model's seeMoreVisible
        // flag.
        return false;
    }

    @Override
    public boolean shouldSaveState() {
        return false;
    }

    /**
     * The title (shown when the model says so) and the see-all link (shown when showSeeAll or the
     * model asks; a tap opens the model's see-all intent). Views the holder lacks are skipped.
     */
    protected void bindTitle(final M module, H holder, final Activity activity) {
        TextView titleView = holder.getTitleView();
        if (titleView != null) {
            titleView.setText(module.getTitle());
            // Set on every bind because holders are recycled, so a row never keeps the previous
            // row's visibility.
            titleView.setVisibility(module.isTitleVisible() ? View.VISIBLE : View.GONE);
        }
        View seeAllView = holder.getSeeAllView();
        if (seeAllView != null) {
            // Either source shows the link: for example, showSeeAll false with seeMoreVisible true
            // still shows it.
            boolean visible = showSeeAll(activity, module) || module.seeMoreVisible;
            seeAllView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The null listener clears one left from the holder's previous row; a visible link
            // with no intent shows but does nothing when tapped.
            seeAllView.setOnClickListener(visible && module.seeAllIntent != null ? new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSeeAll(activity, module);
                }
            } : null);
        }
    }

    /** Opens the see-all screen: the intent's deep link when it has one, else the intent itself. */
    private static void openSeeAll(Activity activity, ModuleModel module) {
        // A copy, so the extra added below never reaches the model's shared intent.
        Intent intent = new Intent(module.seeAllIntent);
        if (module.seeMoreTitle != null) {
            intent.putExtra(EXTRA_SEE_ALL_TITLE, module.seeMoreTitle);
        }
        // The deep link travels inside the model's intent extras, so it is read from the copy.
        String path = intent.getStringExtra(EXTRA_MODULE_ACTIVITY_PATH);
        if (path != null) {
            // The copied intent is passed along, so the title extra reaches the screen on both
            // paths.
            Navigator.goTo(activity, path, null, -1, intent);
        } else {
            activity.startActivity(intent);
        }
    }
}
