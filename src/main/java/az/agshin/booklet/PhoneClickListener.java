/*
 * On a tap of the phone section, passes the text currently shown in the row's phone field to
 * dialPhone, which splits it and either offers a chooser or calls directly.
 */
package az.agshin.booklet;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final BookletAdapter adapter;
    private final ViewHolder holder;

    PhoneClickListener(BookletAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        this.adapter.dialPhone(holder.phoneText.getText().toString());
    }
}
