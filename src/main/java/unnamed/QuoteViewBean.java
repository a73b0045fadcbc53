package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/** The views of the quote layout in use. */
public final class QuoteViewBean {
    public View content;
    public ArrayList<ImageView> emojiViews;
    public TextView quoteText;
    public TextView authorText;
}
