/*
 * When the location button is tapped, opens the location string of the row's item through
 * openLink; the item is fixed when getView builds the row.
 */
package az.agshin.booklet;

import android.view.View;

class LocationClickListener implements View.OnClickListener {
    final BookletAdapter adapter;
    private final BookletItem item;

    LocationClickListener(BookletAdapter adapter, BookletItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        this.adapter.openLink(this.item.getLocation());
    }
}
