package az.agshin.booklet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class LinkChoiceListener implements DialogInterface.OnClickListener {
    private final String[] links;
    final BookletAdapter adapter;

    LinkChoiceListener(BookletAdapter adapter, String[] links) {
        this.adapter = adapter;
        this.links = links;
    }

    public void onClick(DialogInterface dialog, int i) {
        // The chosen entry is written back to the shared array with spaces removed before the mail
        // starts; the dialog is not dismissed in this branch.
        if (this.links[i].contains("@")) {
            this.links[i] = this.links[i].replace(" ", "");
            this.adapter.sendEmail(this.links [i]);
            return;
        }
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://" + this.links[i]));
        this.adapter.activity.startActivity(intent);
    }
}
