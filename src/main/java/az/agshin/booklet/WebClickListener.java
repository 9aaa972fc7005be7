/*
 * On a tap of the web section, hands the shown web text to openLinks, which opens a single address
 * or mail directly, or a chooser for comma-separated entries.
 */
package az.agshin.booklet;

import android.view.View;

class WebClickListener implements View.OnClickListener {
    final BookletAdapter adapter;
    private final ViewHolder holder;

    WebClickListener(BookletAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        this.adapter.openLinks(holder.webText.getText().toString());
    }
}
