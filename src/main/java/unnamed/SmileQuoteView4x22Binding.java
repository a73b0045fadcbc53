/*
 * Holds the content view, quote text, author text and one emoji image of the second 4x2 quote
 * layout. Each is found by id once, after the root is handed to the base class, and is null if
 * that id is absent.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

/** Binding of layout smile_quote_view_4x2_2. */
public final class SmileQuoteView4x22Binding extends BindingBase {
    public final View content;
    public final TextView quoteText;
    public final TextView authorText;
    public final ImageView emojiImage;

    public SmileQuoteView4x22Binding(View root) {
        super(root);
        content = root.findViewById(R.id.content);
        quoteText = root.findViewById(R.id.quote_text);
        authorText = root.findViewById(R.id.author_text);
        emojiImage = root.findViewById(R.id.emoji_image);
    }
}
