/*
 * Drives a navigation drawer whose rows live in one RecyclerView. Row 0 is a spacer holder that
 * displays the nav header view itself, and rows built from AppMenuItem objects follow it. An item
 * with sections expands into a submenu header row plus one clickable row per section, while a
 * plain item becomes a single clickable row. Clicks go to the registered listeners. One highlight
 * is shared between the header's profile view and the selected menu row: selectedIndex holds the
 * selected item's adapter position, and the adapter highlights it only while the profile view is
 * unchecked.
 */
package com.galbero.tv.base.ui.view.navigation;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerMenu {

    private static final int TYPE_SPACER = 0;
    private static final int TYPE_MENU_ITEM = 1;
    private static final int TYPE_SUBMENU = 2;
    private static final int TYPE_SUBMENU_ITEM = 3;
    private View root;
    private View navView;
    private CheckedTextView profileView;
    private RecyclerView menuRecycler;
    /**
     * The list last passed to setItems, kept by reference, so addItem and removeItem change the
     * caller's list in place; both do nothing while it is null.
     */
    private List<AppMenuItem> items;
    private MenuAdapter adapter;
    private MenuItemListener menuItemListener;
    private CaptionClickListener captionListener;
    private ProfileClickListener profileListener;
    /**
     * Last item given to setSelectedItem; its id is compared so that a repeated selection is
     * skipped.
     */
    private AppMenuItem selectedItem;
    /**
     * Adapter position of selectedItem, counting the spacer, or -1 when nothing matches; it stays
     * updated while the profile is checked so the highlight can be restored later.
     */
    private int selectedIndex;

    private static MenuEntry createSpacerEntry() {
        return new MenuEntry(TYPE_SPACER, null);
    }

    private static MenuEntry createItemEntry(AppMenuItem item) {
        return new MenuEntry(TYPE_MENU_ITEM, item);
    }

    /**
     * Searches the adapter's entries rather than the items list, so the result is an adapter
     * position that counts the spacer and submenu rows, and it is -1 when nothing matches. Spacer
     * entries carry no item and never match. Example: items [A, B with sections s1 and s2, C] give
     * entries [spacer, A, B, s1, s2, C], so C is found at 5. The item and its id must be non-null.
     */
    private int indexOfItem(AppMenuItem item) {
        return Iterables.indexOf(adapter.getItems(),
                newMenuItem -> {
                    String id = newMenuItem != null && newMenuItem.item != null
                            ? newMenuItem.item.getId() : null;
                    return item.getId().equals(id);
                });
    }

    /**
     * Flattens the top-level items in order without a spacer; callers put the spacer at index 0.
     */
    private static List<MenuEntry> buildEntries(List<AppMenuItem> items) {
        List<MenuEntry> entries = new ArrayList<>();
        for (AppMenuItem item : items) {
            if (item.hasSections()) {
                entries.add(new MenuEntry(TYPE_SUBMENU, item));
                for (AppMenuItem sectionItem : item.getSections()) {
                    entries.add(new MenuEntry(TYPE_SUBMENU_ITEM, sectionItem));
                }
            } else {
                entries.add(createItemEntry(item));
            }
        }
        return entries;
    }

    public NavigationDrawerMenu(View root, View navView) {
        adapter = new MenuAdapter();
        selectedIndex = -1;
        this.root = root;
        menuRecycler = Preconditions.checkNotNull(root.findViewById(ViewIds.menu_recycler));
        menuRecycler.setLayoutManager(new LinearLayoutManager(menuRecycler.getContext()));
        menuRecycler.setAdapter(adapter);
        this.navView = navView;
        // Inserted at once so the header row shows before setItems supplies the menu.
        adapter.insertItem(createSpacerEntry(), 0);

        View caption = navView.findViewById(ViewIds.nav_caption);
        if (caption != null) {
            // The listener is read when the click happens, so one registered later still receives
            // clicks; a layout without a caption view simply gets no handler.
            caption.setOnClickListener(v -> {
                CaptionClickListener listener = captionListener;
                if (listener != null) {
                    listener.onClick();
                }
            });
        }

        // Unlike the caption, the profile view is required; checkNotNull throws when it is absent.
        profileView = Preconditions.checkNotNull(navView.findViewById(ViewIds.nav_profile));
        profileView.setOnClickListener(v -> {
            ProfileClickListener listener = profileListener;
            if (listener != null) {
                listener.onProfileClick();
            }
        });
    }

    /**
     * Appends a plain top-level row at the end of the adapter, even when the item has sections;
     * nothing happens before setItems.
     */
    public void addItem(AppMenuItem item) {
        List<AppMenuItem> items1 = items;
        if (items1 == null) {
            return;
        }
        items1.add(item);
        adapter.addItem(createItemEntry(item));
    }

    public void removeItem(AppMenuItem item) {
        List<AppMenuItem> items1 = items;
        if (items1 == null) {
            return;
        }
        items1.remove(item);
        // The lookup runs after removal from the list, but it searches the adapter, whose entry is
        // still present.
        int itemIndex = indexOfItem(item);
        if (itemIndex >= 0) {
            adapter.removeAt(itemIndex);
            // Only rows above the selection shift it. Example: with the selection at 5, removing
            // the row at 2 leaves it at 4. Removing the selected row itself leaves selectedIndex
            // unchanged, and the highlight moves only while the profile is unchecked.
            if (itemIndex < selectedIndex) {
                selectedIndex--;
                if (!profileView.isChecked()) {
                    adapter.selectedPosition = selectedIndex;
                }
            }
        }
    }

    public void setCaptionListener(CaptionClickListener captionListener) {
        this.captionListener = captionListener;
    }

    public void setSelectedItem(AppMenuItem selectedItem) {
        String itemId = this.selectedItem == null ? null : this.selectedItem.getId();
        // A selection with the current id returns early so rows are not rebound; the new item's id
        // must not be null.
        if (selectedItem.getId().equals(itemId)) {
            return;
        }

        this.selectedItem = selectedItem;
        int oldIndex = selectedIndex;
        selectedIndex = indexOfItem(selectedItem);

        // While the profile is checked only selectedIndex is recorded; setProfileChecked(false)
        // applies it to the adapter later.
        if (profileView.isChecked()) {
            return;
        }

        adapter.selectedPosition = selectedIndex;
        if (oldIndex >= 0) {
            // Both the old and the new row are rebound, so bindViewHolder clears one highlight and
            // sets the other.
            adapter.notifyItemChanged(oldIndex, new Object());
        }

        if (selectedIndex >= 0) {
            adapter.notifyItemChanged(selectedIndex, new Object());
        }
    }

    public void setMenuItemListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    public void setItems(List<AppMenuItem> items) {
        this.items = items;
        List<MenuEntry> entries = buildEntries(items);
        // The spacer is added again because the adapter's whole list is replaced.
        entries.add(0, createSpacerEntry());
        adapter.setItems(entries);
    }

    public void setProfileListener(ProfileClickListener profileListener) {
        this.profileListener = profileListener;
    }

    public void setProfileChecked(boolean checked) {
        if (profileView.isChecked() == checked) {
            return;
        }

        profileView.setChecked(checked);

        // Checking the profile removes the menu highlight by setting -1, and unchecking restores
        // it at selectedIndex; either way only the selected row is rebound.
        adapter.selectedPosition = checked ? -1 : selectedIndex;
        adapter.notifyItemChanged(selectedIndex, new Object());
    }

    public void setProfileName(String name) {
        if (profileView != null) {
            // A null or empty name shows the fallback string resource instead of a formatted name.
            if (!TextUtils.isEmpty(name)) {
                profileView.setText(ActivityResultUtils.formatProfileName(name));
            } else {
                profileView.setText(StringResources.navigation_drawer_menu_enter);
            }
        }
    }

    /**
     * One adapter row: a TYPE_ constant plus its item, which is null for the spacer.
     */
    private static class MenuEntry {
        int type;
        AppMenuItem item;

        MenuEntry(int type, AppMenuItem item) {
            this.type = type;
            this.item = item;
        }
    }

    public interface ProfileClickListener {
        void onProfileClick();
    }

    public interface CaptionClickListener {
        void onClick();
    }

    public interface MenuItemListener {
        /**
         * The boolean result is ignored by the adapter's click handlers.
         */
        boolean onMenuItemClick(AppMenuItem item);
    }

    /**
     * Shared base for rows with a title; every inflated layout must contain the title view or the
     * constructor throws.
     */
    private abstract static class BaseMenuViewHolder extends BaseListAdapter.BaseViewHolder {
        TextView titleView;

        BaseMenuViewHolder(View view, BaseListAdapter.ItemClickListener itemClickListener) {
            super(view, itemClickListener);
            titleView = Preconditions.checkNotNull(view.findViewById(ViewIds.menu_item_title));
        }
    }

    private static class SpacerViewHolder extends BaseListAdapter.BaseViewHolder {

        /**
         * Wraps the drawer's existing nav view instead of inflating one, so the header scrolls as
         * the first list row.
         */
        SpacerViewHolder(View navView) {
            super(navView);
        }
    }

    private static class MenuItemViewHolder extends BaseMenuViewHolder {

        MenuItemViewHolder(View view, BaseListAdapter.ItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }
    }

    private static class SubmenuViewHolder extends BaseMenuViewHolder {

        SubmenuViewHolder(View view) {
            // No click listener is given, so section header rows do not forward clicks.
            super(view, null);
        }
    }

    private static class SubmenuItemViewHolder extends BaseMenuViewHolder {

        SubmenuItemViewHolder(View view, BaseListAdapter.ItemClickListener itemClickListener) {
            super(view, itemClickListener);
        }
    }

    private class MenuAdapter extends BaseListAdapter<MenuEntry> {
        /**
         * Adapter position to mark as selected, or -1 for none; the outer class writes it and
         * bindViewHolder reads it.
         */
        private int selectedPosition = -1;

        @Override
        protected BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case TYPE_SPACER:
                    return new SpacerViewHolder(navView);

                case TYPE_MENU_ITEM:
                    return new MenuItemViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(
                                    LayoutRes.adapter_menu_item,
                                    viewGroup,
                                    false),
                            (view, position) -> {
                                // The listener is looked up at click time, and an entry without an
                                // item is ignored.
                                if (NavigationDrawerMenu.this.menuItemListener != null) {
                                    MenuEntry entry = getItem(position);
                                    if (entry.item != null) {
                                        NavigationDrawerMenu.this.menuItemListener.onMenuItemClick(entry.item);
                                    }
                                }
                            });

                case TYPE_SUBMENU:
                    return new SubmenuViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(
                                    LayoutRes.adapter_menu_submenu,
                                    viewGroup,
                                    false));
                case TYPE_SUBMENU_ITEM:
                    return new SubmenuItemViewHolder(
                            LayoutInflater.from(viewGroup.getContext()).inflate(
                                    LayoutRes.adapter_menu_submenu_item,
                                    viewGroup,
                                    false),
                            (view, position) -> {
                                if (NavigationDrawerMenu.this.menuItemListener != null) {
                                    MenuEntry entry = getItem(position);
                                    if (entry.item != null) {
                                        NavigationDrawerMenu.this.menuItemListener.onMenuItemClick(entry.item);
                                    }
                                }
                            });

                default:
                    // Any view type outside the four TYPE_ constants is rejected.
                    throw new IllegalArgumentException("Unknown view type: " + viewType);
            }
        }

        @Override
        protected void bindViewHolder(BaseListAdapter.BaseViewHolder baseViewHolder, MenuEntry menuItem) {
            final int adapterPosition = baseViewHolder.getAdapterPosition();
            // Compares the holder's current adapter position with selectedPosition, so a row
            // rebound after notifyItemChanged picks up the new highlight.
            baseViewHolder.itemView.setSelected(adapterPosition == selectedPosition);
            if (baseViewHolder instanceof BaseMenuViewHolder) {
                BaseMenuViewHolder menuViewHolder = (BaseMenuViewHolder) baseViewHolder;
                // An entry without an item gets an empty title.
                String title = "";
                if (menuItem != null && menuItem.item != null) {
                    title = menuItem.item.getTitle();
                }
                menuViewHolder.titleView.setText(title);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The entry type doubles as the view type that chooses the holder in
            // onCreateItemViewHolder.
            return getItem(position).type;
        }
    }
}
