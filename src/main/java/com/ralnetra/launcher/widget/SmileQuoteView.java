/*
 * Shows a quote with an emoji and an author line as a launcher widget, using one of five layouts.
 * updateView loads the JSON saved for widgetId through WidgetPrefs and parses it with Gson into a
 * SmileQuoteBean, or builds a default. It then inflates the layout named by the bean's type into
 * the container, records that layout's views in viewBean, and writes the emoji, quote and author
 * into them. The constructor and setAppWidget both run updateView, so changing the widget id
 * reloads its data. onMeasure reads viewBean to size the content and to choose a text size and
 * line count for the quote, measuring with the shared textPaint.
 */
package com.ralnetra.launcher.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnetra.launcher.CellLayout;
import com.ralnetra.launcher.cool.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.BasicWidgetView;
import unnamed.BindingUtil;
import unnamed.Failure;
import unnamed.ListUtils;
import unnamed.QuoteViewBean;
import unnamed.ResultHelper;
import unnamed.SmileQuoteView4x21Binding;
import unnamed.SmileQuoteView4x22Binding;
import unnamed.SmileQuoteView4x23Binding;
import unnamed.SmileQuoteView4x24Binding;
import unnamed.SmileQuoteViewBinding;
import unnamed.UnitValue;
import unnamed.WidgetPrefs;

public final class SmileQuoteView extends BasicWidgetView {

    /**
     * Static quote texts; neither this list nor authors is read anywhere in this file.
     */
    public static final ArrayList<String> quotes = ListUtils.arrayListOf(new String[]{
        "“Smile is the most beautiful language.”",
        "“Smile is the best business card.”",
        "“Life is faced with a true smile, is watching over the obstacles in the future.”",
        "“Thank you for your smile, once panic over my time.”",
        "“Only in your smile do I have breath.”",
        "“When life gives you a hundred reasons to cry, show life that you have a thousand reasons to smile.”",
        "“Better to forget sorrows and smile than to remember them and be sad.”",
        "“Three things ease life's toil: hope, sleep, and smile.”",
        "“Be cheerful and hopeful. Spend your life smiling.”",
        "“Wear a plastic smile, and you wear a mask; wear a true one, and you wear your soul.”",
        "“You smiled and talked to me of nothing, and I felt that for this I had been waiting long.”",
        "“Peace begins with a smile.”",
        "“Wrinkles should merely indicate where smiles have been.”",
        "“A smile is a curve that sets everything straight.”",
        "“Every time you smile at someone, it is an action of love, a gift to that person, a beautiful thing.”",
        "“If you see someone without a smile, give them one of yours.”",
        "“Smile, it is the key that fits the lock of everybody's heart.”",
        "“He smiled understandingly... it concentrated on you with an irresistible prejudice in your favor.”",
        "“Better to be the one who smiled than the one who didn't smile back.”",
        "“Wear a smile and have friends; wear a scowl and have wrinkles.”",
        "“A warm smile is the universal language of kindness.”",
        "“Your smile will give you a positive countenance that will make people feel comfortable around you.”",
        "“Smile at strangers and you might just change a life.”",
        "“A smile is the light in your window that tells others that there is a caring, sharing person inside.”",
        "“Let my soul smile through my heart and my heart smile through my eyes, that I may scatter rich smiles in sad hearts.”",
        "“Smile, for everyone lacks self-confidence and more than any other one thing a smile reassures them.”",
        "“Laughter is wine for the soul—laughter soft, or loud and deep, tinged through with seriousness.”",
        "“Life does not cease to be funny when people die any more than it ceases to be serious when people laugh.”",
        "“The most wasted of all days is one without laughter.”",
        "“A day without laughter is a day wasted.”",
        "“Against the assault of laughter, nothing can stand.”",
        "“Laughter is the sun that drives winter from the human face.”",
        "“One cannot think well, love well, sleep well, if one has not dined well... and laughed well.”",
        "“With mirth and laughter let old wrinkles come.”",
        "“Laughter is the closest distance between two people.”",
        "“The human race has only one really effective weapon: laughter.”",
        "“To laugh is to live profoundly.”",
        "“Smile, for everyone lacks self-confidence and more than any other one thing a smile reassures them.”",
        "“Laughter is an instant vacation.”",
        "“A smile is the chosen vehicle for all ambiguities”."
    });
    public static final ArrayList<String> authors = ListUtils.arrayListOf(new String[]{
        "proverb",
        "proverb",
        "Victor Hugo",
        "Tagore",
        "Charles Dickens",
        "Wilcox",
        "Christina Rossetti",
        "Arthur Schopenhauer",
        "L.M. Montgomery",
        "Ancient Roman proverbs",
        "Tagore",
        "Mother Teresa",
        "Mark Twain",
        "Phyllis Diller",
        "Mother Teresa",
        "Dolly Parton",
        "Anthony J. D'Angelo",
        "F. Scott Fitzgerald",
        "Susanna Moodie",
        "George Eliot",
        "William Arthur Ward",
        "Les Brown",
        "Steve Maraboli",
        "Denis Waitley",
        "Paramahansa Yogananda",
        "André Maurois",
        "Seán O'Casey",
        "George Bernard Shaw",
        "E.E. Cummings",
        "Charlie Chaplin",
        "Mark Twain",
        "Victor Hugo",
        "Virginia Woolf",
        "William Shakespeare",
        "Victor Borge",
        "Mark Twain",
        "Milan Kundera",
        "André Maurois",
        "Milton Berle",
        "Herman Melville"
    });
    /**
     * Emoji drawables, indexed by the bean's smileIcon in updateView. That value must lie from 0
     * to 13, because get throws IndexOutOfBoundsException for any other index.
     */
    public static final ArrayList<Integer> emojiIcons = ListUtils.arrayListOf(new Integer[]{
        R.drawable.smile_weather_emoji_1,
        R.drawable.smile_weather_emoji_2,
        R.drawable.smile_weather_emoji_3,
        R.drawable.smile_weather_emoji_4,
        R.drawable.smile_weather_emoji_5,
        R.drawable.smile_weather_emoji_6,
        R.drawable.smile_weather_emoji_7,
        R.drawable.smile_weather_emoji_8,
        R.drawable.smile_weather_emoji_9,
        R.drawable.smile_weather_emoji_10,
        R.drawable.smile_weather_emoji_11,
        R.drawable.smile_weather_emoji_12,
        R.drawable.smile_weather_emoji_13,
        R.drawable.smile_weather_emoji_14});
    /**
     * Parsed widget data or the default built in updateView; if parsing throws, it keeps whatever
     * value it had before.
     */
    public SmileQuoteBean bean;
    public boolean changeLayout;

    /**
     * Views of the layout updateView inflated last (content, quoteText, authorText, emojiViews),
     * read by onMeasure for sizing.
     */
    public final QuoteViewBean viewBean;
    public int widgetId;
    /**
     * Copied from the bean's smileIcon on each updateView and used as the index into emojiIcons.
     */
    public int selectEmoji;

    /**
     * Scratch paint used only to measure quote widths and line heights in onMeasure.
     */
    public final TextPaint textPaint;

    public SmileQuoteView(
        Context context,
        int widgetId) {
        super(context);
        this.widgetId = widgetId;
        this.viewBean = new QuoteViewBean();
        // Created once; every layout branch clears and refills it, so it holds only the current
        // layout's emoji views.
        this.viewBean.emojiViews = new ArrayList<>();
        // updateView runs before textPaint is assigned; only onMeasure uses the paint.
        updateView();
        this.textPaint = new TextPaint();
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    public final void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public final QuoteViewBean getViewBean() {
        return this.viewBean;
    }

    public final SmileQuoteBean getBean() {
        return this.bean;
    }

    public final void setBean(SmileQuoteBean smileQuoteBean) {
        this.bean = smileQuoteBean;
    }

    public final boolean getChangeLayout() {
        return this.changeLayout;
    }

    public final void setChangeLayout(boolean changeLayout) {
        this.changeLayout = changeLayout;
    }

    public final int getSelectEmoji() {
        return this.selectEmoji;
    }

    public final void setSelectEmoji(int selectEmoji) {
        this.selectEmoji = selectEmoji;
    }

    @Override
    public final void applyBackground() {
        super.applyBackground();
        // Both colors are 0, the fully transparent ARGB value; the layout itself is inflated by
        // updateView, not here.
        this.container.setStartColor(0);
        this.container.setEndColor(0);
    }

    public final void updateView() {
        Context context = getContext();
        // Loads the data saved under this.widgetId, so widgetId must be set before this runs.
        String json = WidgetPrefs.loadWidgetData(this.widgetId, context);
        Object result = null;
        try {
            // If fromJson throws, this.bean keeps its previous value and the catch below records
            // the error.
            this.bean = new Gson().fromJson(json, SmileQuoteBean.class);
            SmileQuoteBean smileQuoteBean = this.bean;
            if(smileQuoteBean == null){
                // With no saved data, this default shows the built-in quote, emoji index 0
                // (smileIcon's int default) and, because the author is empty, the —Author
                // placeholder.
                SmileQuoteBean defaultBean = new SmileQuoteBean();
                defaultBean.setQuote("“A person's smile worth millions of dollars.”");
                // The default type is quote_4x2_2, unless the view already sits in a CellLayout
                // cell two columns wide, which gets the plain quote layout.
                String type = "quote_4x2_2";
                if (getLayoutParams() instanceof CellLayout.LayoutParams) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (((CellLayout.LayoutParams) layoutParams).cellHSpan == 2) {
                        type = "quote";
                    }
                }
                defaultBean.setType(type);
                this.bean = defaultBean;
            }
            // The outcome is stored as UnitValue.INSTANCE on success or as a Failure wrapping the
            // throwable, and ResultHelper.exceptionOrNull is then asked for the error.
            result = UnitValue.INSTANCE;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        Throwable error = ResultHelper.exceptionOrNull(result);
        // On a parse error the 4x2_2 layout is shown and authorText is not assigned. If this.bean
        // is still non-null from an earlier call, the block below clears this and builds that
        // bean's layout instead.
        if (error != null) {
            Log.e("OSBasicWidget", "updateView: " + error);
            this.container.removeAllViews();

            SmileQuoteView4x22Binding binding = (SmileQuoteView4x22Binding) BindingUtil
                .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view_4x2_2, this.container, true);

            this.viewBean.content = binding.content;
            ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
            this.viewBean.quoteText = binding.quoteText;
            emojiViews.clear();
            emojiViews.add(binding.emojiImage);
        }
        SmileQuoteBean smileQuoteBean = this.bean;
        if (smileQuoteBean != null) {
            // The layout from the constructor or an earlier call is removed first, since inflate
            // attaches the new one to the container and the layouts would otherwise stack.
            this.container.removeAllViews();

            // An empty type is filled in from the cell width: a span of 4 gets quote_4x2_2, and
            // any other span gets quote. Without CellLayout params the type stays empty, and the
            // switch falls to the quote layout.
            if (smileQuoteBean.getType().length() == 0 && (getLayoutParams() instanceof CellLayout.LayoutParams)) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (((CellLayout.LayoutParams) layoutParams).cellHSpan == 4) {
                    smileQuoteBean.setType("quote_4x2_2");
                } else {
                    smileQuoteBean.setType("quote");
                }
            }

            String type = smileQuoteBean.getType();

            // unknown types fall back to the default quote layout
            switch (type.hashCode()) {
                // Each case first matches String.hashCode and then confirms with equals. A
                // different string with the same hash takes the inner else branch and gets the
                // quote layout.
                case 107953788: {
                    if (type.equals("quote")) {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    } else {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    }
                }
                // This branch does not assign authorText.
                case 1044246173: {
                    if (type.equals("quote_4x2_1")) {

                        SmileQuoteView4x21Binding binding = (SmileQuoteView4x21Binding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view_4x2_1, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    } else {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    }
                }
                case 1044246174: {
                    if (type.equals("quote_4x2_2")) {

                        SmileQuoteView4x22Binding binding = (SmileQuoteView4x22Binding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view_4x2_2, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    } else {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    }
                }
                // quote_4x2_3 has three emoji images, added in order, so emojiImage3 is the last
                // one and the only one given a drawable below.
                case 1044246175: {
                    if (type.equals("quote_4x2_3")) {

                        SmileQuoteView4x23Binding binding = (SmileQuoteView4x23Binding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view_4x2_3, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage1);
                        emojiViews.add(binding.emojiImage2);
                        emojiViews.add(binding.emojiImage3);
                        break;
                    } else {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    }
                }
                case 1044246176: {
                    if (type.equals("quote_4x2_4")) {

                        SmileQuoteView4x24Binding binding = (SmileQuoteView4x24Binding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view_4x2_4, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    } else {

                        SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                            .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                        this.viewBean.content = binding.content;
                        ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                        this.viewBean.quoteText = binding.quoteText;
                        this.viewBean.authorText = binding.authorText;
                        emojiViews.clear();
                        emojiViews.add(binding.emojiImage);
                        break;
                    }
                }
                default: {

                    SmileQuoteViewBinding binding = (SmileQuoteViewBinding) BindingUtil
                        .inflate(LayoutInflater.from(getContext()), R.layout.smile_quote_view, this.container, true);

                    this.viewBean.content = binding.content;
                    ArrayList<ImageView> emojiViews = this.viewBean.emojiViews;
                    this.viewBean.quoteText = binding.quoteText;
                    this.viewBean.authorText = binding.authorText;
                    emojiViews.clear();
                    emojiViews.add(binding.emojiImage);
                    break;
                }
            }
            // For example, smileIcon 2 selects smile_weather_emoji_3, since the list index starts
            // at 0.
            this.selectEmoji = smileQuoteBean.getSmileIcon();
            if (!this.viewBean.emojiViews.isEmpty()) {
                // Only the last emoji view gets a drawable; the others keep whatever the layout
                // gave them.
                ImageView imageView = ListUtils.last(this.viewBean.emojiViews);
                imageView.setImageResource(emojiIcons.get(this.selectEmoji));
            }
            SmileQuoteBean smileQuoteBean2 = this.bean;
            if (smileQuoteBean2 != null) {

                CharSequence quote = smileQuoteBean2.getQuote();

                // With an empty quote nothing is written, so the quote and author views keep the
                // layout's own text.
                if (quote != null && quote.length() > 0) {

                    TextView textView = this.viewBean.quoteText;
                    if (textView != null) {
                        textView.setText(smileQuoteBean.getQuote());
                    }
                    SmileQuoteBean smileQuoteBean3 = this.bean;
                    if (smileQuoteBean3 != null) {
                        CharSequence author = smileQuoteBean3.getAuthor();
                        // A non-empty author is shown after an em dash, so author "A" becomes
                        // "—A"; if the layout has no author view, the method just returns.
                        if (author != null && author.length() > 0) {
                            TextView textView2 = this.viewBean.authorText;
                            if (textView2 != null) {
                                textView2.setText("—" + smileQuoteBean.getAuthor());
                                return;
                            }
                            return;
                        }
                    }

                    // Reached when the author is empty; the placeholder text is written instead.
                    TextView textView3 = this.viewBean.authorText;
                    if (textView3 != null) {
                        textView3.setText("—Author");
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        // widgetId is updated before updateView because updateView loads the data saved under it.
        this.widgetId = appWidgetId;
        updateView();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public final void onLayout(
        boolean changed,
        int left,
        int top,
        int right,
        int bottom) {
        super.onLayout(changed,
            left,
            top,
            right,
            bottom);
        // Set to true after each layout pass; setChangeLayout can reset it.
        this.changeLayout = true;
    }

    @Override
    public final void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec) {
        // super.onMeasure runs first so the container's measured size is available below.
        super.onMeasure(widthMeasureSpec,
            heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = this.container.getMeasuredWidth();
        int measuredHeight = this.container.getMeasuredHeight();
        // The container's size is used when it fits inside the spec; otherwise the full spec size
        // is kept, with no aspect ratio applied.
        if (measuredWidth <= width && measuredHeight <= height) {
            width = measuredWidth;
            height = measuredHeight;
        }
        // Every text bound scales with the shorter side: with minSide 400, lineWidth is 320 and
        // maxWidth 960.
        double minSide = width > height ? height : width;
        double lineWidth = minSide * 0.8;
        double maxWidth = 3.0 * lineWidth;

        View content = this.viewBean.content;
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Starts from 18sp converted to pixels and rounded, for example 54 px when the scaled
        // density is 3.
        float textSize = Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            18f,
            displayMetrics
        ));
        this.textPaint.setTextSize(textSize);

        // shrink the text while it is wider than the available space
        TextView quoteText = this.viewBean.quoteText;
        // Widths are measured for the whole quote as one unbroken line, not per wrapped line.
        float measureText = this.textPaint.measureText(String.valueOf(quoteText != null ? quoteText.getText() : null));
        // Shrinks in 2 px steps while the one-line width exceeds 0.8 * maxWidth, which is 1.92 *
        // minSide; for minSide 400 that limit is 768 px.
        while (measureText > maxWidth * 0.8) {
            this.textPaint.setTextSize(this.textPaint.getTextSize() - 2.0F);
            TextView current = this.viewBean.quoteText;
            measureText = this.textPaint.measureText(String.valueOf(current != null ? current.getText() : null));
        }

        // Font ascent is negative, so descent minus ascent gives the full height of one line.
        float lineHeight = this.textPaint.getFontMetrics().descent - this.textPaint.getFontMetrics().ascent;
        double maxTextHeight = 0.47 * minSide;

        // Records whether the grow loop ran at least once; that choice selects four lines rather
        // than three below.
        int enlarged = 0;

        // grow the text while four lines still fit into the height
        while (lineHeight * 4.0F < maxTextHeight && measureText < 4.0 * lineWidth * 0.87) {
            // For minSide 400, growth stops once four lines would need 188 px (0.47 * 400) or the
            // one-line width reaches 4 * 320 * 0.87 = 1113.6 px.
            this.textPaint.setTextSize(this.textPaint.getTextSize() + 2.0F);
            TextView current = this.viewBean.quoteText;
            measureText = this.textPaint.measureText(String.valueOf(current != null ? current.getText() : null));
            lineHeight = this.textPaint.getFontMetrics().descent - this.textPaint.getFontMetrics().ascent;
            enlarged = 1;
        }

        // Short text in a box wider than it is tall gets two lines: below 2.9 * minSide, which is
        // 1160 px for minSide 400. Otherwise, text that was grown gets four lines and everything
        // else gets three.
        if (measureText < minSide * 2.9 && width > height) {
            if (this.viewBean.quoteText != null) {
                this.viewBean.quoteText.setLines(2);
            }
        } else if (enlarged != 0) {
            if (this.viewBean.quoteText != null) {
                this.viewBean.quoteText.setLines(4);
            }
        } else if (this.viewBean.quoteText != null) {
            this.viewBean.quoteText.setLines(3);
        }

        if (this.viewBean.quoteText != null) {
            // The view gets the same pixel size the paint was measured with; requestLayout lets the
            // new size and line count take effect.
            this.viewBean.quoteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textPaint.getTextSize());

            this.viewBean.quoteText.requestLayout();
        }
    }
}
