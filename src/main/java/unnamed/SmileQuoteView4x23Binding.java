/*
 * Holds the content view, quote text, author text and three emoji images of the third 4x2 quote
 * layout. Each is found by id once, after the root is handed to the base class. These are the only
 * bindings shown with more than one emoji image, so code filling a list of emoji views gets three
 * entries from this layout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.cool.R;

/** Binding of layout smile_quote_view_4x2_3. */
public final class SmileQuoteView4x23Binding extends BindingBase {
    public final View content;
    public final TextView quoteText;
    public final TextView authorText;
    public final ImageView emojiImage1;
    public final ImageView emojiImage2;
    public final ImageView emojiImage3;

    public SmileQuoteView4x23Binding(View root) {
        super(root);
        content = root.findViewById(R.id.content);
        quoteText = root.findViewById(R.id.quote_text);
        authorText = root.findViewById(R.id.author_text);
        emojiImage1 = root.findViewById(R.id.emoji_image1);
        emojiImage2 = root.findViewById(R.id.emoji_image2);
        emojiImage3 = root.findViewById(R.id.emoji_image3);
    }
}
