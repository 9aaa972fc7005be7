/*
 * Dials the number picked from the chooser built by dialPhone, which has already stripped spaces
 * and parentheses; the dialog is closed before the call starts.
 */
package az.agshin.booklet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneChoiceListener implements DialogInterface.OnClickListener {
    final BookletAdapter adapter;
    private final String[] numbers;

    PhoneChoiceListener(BookletAdapter adapter, String[] numbers) {
        this.adapter = adapter;
        this.numbers = numbers;
    }

    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        String numberPhone = this.numbers[i];
        String uri = "tel:";
        // Numbers of 4 or fewer characters, or with a listed prefix, are used as they are; others
        // get "012" first, so "4932211" is called as "0124932211" while "0501112233" stays
        // unchanged.
        if (numberPhone.length() <= 4 || numberPhone.startsWith("050")|| numberPhone.startsWith("055") || numberPhone.startsWith("070") || numberPhone.startsWith("077") || numberPhone.startsWith("+") || numberPhone.startsWith("012")) {
            uri = uri + numberPhone;
        } else {
            uri = uri + "012" + numberPhone;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(uri));
        this.adapter.activity.startActivity(intent);
    }
}
