/*
 * Builds a plain-text message from the row's visible text fields and shares it through a system
 * chooser. The row's values text opens the message, followed by phone, fax and web parts when
 * those fields are not empty, and then a fixed store link.
 */
package az.agshin.booklet;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final BookletAdapter adapter;
    private final ViewHolder holder;

    ShareClickListener(BookletAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        String message = this.holder.valuesText.getText().toString();
        if (this.holder.phoneText.getText().toString().length() > 0) {
            // Appended without a leading newline, so the phone follows the values text on the same
            // line; the fax and web parts each start a new line.
            message += "Tel: " + this.holder.phoneText.getText().toString();
        }
        if (this.holder.faxText.getText().toString().length() > 0) {
            message += "\nFax: " + this.holder.faxText.getText().toString();
        }
        if (this.holder.webText.getText().toString().length() > 0) {
            message += "\nWeb: " + this.holder.webText.getText().toString();
        }
        message += "\nhttps://play.google.com/store/apps/details?id=com.example.booklet";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        shareIntent.setType("text/plain");
        this.adapter.activity.startActivity(Intent.createChooser(shareIntent, "Paylaş"));
    }
}
