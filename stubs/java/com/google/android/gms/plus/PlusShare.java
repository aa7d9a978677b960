// Stand-in for Google+ sharing: Builder makes a plain ACTION_SEND intent with the given type, and
// the text followed by the content URL as EXTRA_TEXT, so any share target can take it.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Activity activity) {
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			contentUrl = uri;
			return this;
		}

		public Intent getIntent() {
			StringBuilder extra = new StringBuilder();
			if (text != null) {
				extra.append(text);
			}
			if (contentUrl != null) {
				if (extra.length() > 0) {
					extra.append('\n');
				}
				extra.append(contentUrl);
			}
			return new Intent(intent).putExtra(Intent.EXTRA_TEXT, extra.toString());
		}
	}
}
