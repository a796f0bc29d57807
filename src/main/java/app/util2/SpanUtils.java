package app.util2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.StringDecoder;
import app.lockscreen.AppHolder;

public class SpanUtils {

    public SpanUtils(){
        throw new UnsupportedOperationException(StringDecoder.decode(""));
    }

    public static SpannableString foregroundText(String largeText, String smallText, int color){
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span = new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = largeText.indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString absoluteSizeText(String largeText, String smallText, int size){
        //size in dip
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span = new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = largeText.indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan( new AbsoluteSizeSpan(size, true), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString foregroundTextCopy(String largeText, String smallText, int color){
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span = new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = largeText.indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString colorAndSizeText(String largeText, String smallText, int color, int sizePx){
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span = new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = largeText.indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan( new AbsoluteSizeSpan(sizePx, true), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString subscriptText(String largeText, String smallText, int size, int spanFlags){
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span =  new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = span.toString().indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan( new AbsoluteSizeSpan(size, true), index, end, spanFlags);
        span.setSpan( new SubscriptSpan(), index, end, spanFlags);
        return span;
    }

    public static SpannableString superscriptText(String largeText, String smallText, int size, int spanFlags){
        SpannableString span = null;
        if(largeText == null){
            return new SpannableString("");
        }
        else{
            span =  new SpannableString(largeText);
        }
        if(smallText == null){
            return span;
        }
        int index = span.toString().indexOf(smallText);
        if(index < 0){
            return span;
        }
        int end = index + smallText.length();
        span.setSpan( new AbsoluteSizeSpan(size, true), index, end, spanFlags);
        span.setSpan( new SuperscriptSpan(), index, end, spanFlags);
        return span;
    }

    public static SpannableString colorAndSizeSpannable(SpannableString spannable, String highlight, int color, int sizePx){
        SpannableString span = null;
        if(spannable == null){
            return new SpannableString("");
        }
        else{
            span = spannable;
        }
        int index = span.toString().indexOf(highlight);
        if(index < 0){
            return spannable;
        }
        int end = index + highlight.length();
        span.setSpan( new AbsoluteSizeSpan(sizePx, true), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString sizeSpannable(SpannableString spannable, String highlight, int sizePx){
        SpannableString span = null;
        if(spannable == null){
            return new SpannableString("");
        }
        else{
            span = spannable;
        }
        int index = span.toString().indexOf(highlight);
        if(index < 0){
            return spannable;
        }
        int end = index + highlight.length();
        span.setSpan( new AbsoluteSizeSpan(sizePx, true), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpanBuilder builder(@NonNull CharSequence text){
        return new SpanBuilder(text);
    }

    public static class SpanBuilder {

        public int defaultColor = 0x12000000;
        public CharSequence text;
        public int spanFlags;
        @ColorInt public int foregroundColor;
        @ColorInt public int backgroundColor;
        @ColorInt public int quoteColor;
        public int bulletGap;
        public int bulletColor;
        public boolean hasBullet;
        public int leadingFirstIndent, leadingRestIndent;
        public boolean hasLeadingMargin;
        public int absoluteSize;
        public boolean absoluteSizeInDip;
        public float relativeSize;
        public float scaleX;
        public String typeface;
        public boolean bold, italic, boldItalic, strikethrough, underline, superscript, subscript;
        public Layout.Alignment alignment;
        public String url;
        public Bitmap bitmap;
        public Drawable drawable;
        public Uri uri;
        public boolean hasDrawable, hasUri, hasBitmap;
        @DrawableRes public int resId;
        public boolean hasResId;
        public ClickableSpan clickSpan;
        public boolean hasBlurMask;
        public BlurMaskFilter.Blur blurStyle;
        public float blurRadius;

        public SpannableStringBuilder builder;

        public SpanBuilder(@NonNull CharSequence text){
            this.text = text;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = defaultColor;
            backgroundColor = defaultColor;
            quoteColor = defaultColor;
            this.relativeSize = -1;
            this.scaleX = -1;
            this.absoluteSize = -1;
            this.builder = new SpannableStringBuilder();
        }

        /**
         * Set the spans flags of the following spans.
         *
         * @param spanFlags the span flags, default SPAN_EXCLUSIVE_EXCLUSIVE
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setSpanFlags(int spanFlags){
            this.spanFlags = spanFlags;
            return this;
        }

        /**
         * Set the foreground color of the following spans
         *
         * @param color the value of color
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setForegroundColor(@ColorInt int color){
            this.foregroundColor = color;
            return this;
        }

        /**
         * Set the background color of the following spans
         *
         * @param color the value of color
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setBackgroundColor(@ColorInt int color){
            this.backgroundColor = color;
            return this;
        }

        /**
         * Set the leading margins of the following spans
         *
         * @param first the first line
         * @param rest the rest lines
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setLeadingMargin(int first, int rest){
            this.leadingFirstIndent = first;
            this.leadingRestIndent = rest;
            this.hasLeadingMargin = true;
            return this;
        }

        /**
         * Set the color of following QuoteSpans
         *
         * @param color the value of color
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setQuoteColor(@ColorInt int color){
            this.quoteColor = color;
            return this;
        }

        /**
         * Set the gap width and color of following BulletSpans
         *
         * @param gap the gap width in pixel
         * @param color the color of bullets
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setBullet(int gap, int color){
            this.bulletGap = gap;
            this.bulletColor = color;
            this.hasBullet = true;
            return this;
        }

        /**
         * Set the absolute text size of following spans
         *
         * @param sizeInPx the absolute text size in pixel
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setAbsoluteSizePx(@IntRange(from = 0) int sizeInPx){
            return setAbsoluteSize(sizeInPx, false);
        }

        /**
         * Set the absolute text size of following spans
         *
         * @param size the absolute text size
         * @param inDip {@code true} to set the size in dip, {@code false} in pixel
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setAbsoluteSize(@IntRange(from = 0) int size, boolean inDip){
            this.absoluteSize = size;
            this.absoluteSizeInDip = inDip;
            return this;
        }

        /**
         * Set the relative text size of following spans
         *
         * @param proportion the proportion to original text size
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setRelativeSize(float proportion){
            this.relativeSize = proportion;
            return this;
        }

        /**
         * Set the text scale of following spans
         *
         * @param proportion the proportion to original text scale
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setScaleX(float proportion){
            this.scaleX = proportion;
            return this;
        }

        /**
         * Set the font family of following spans.
         *
         * @param family the font family of following spans
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setTypeface(@Nullable String family){
            this.typeface = family;
            return this;
        }

        /**
         * Set the bold text style
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setBold(){
            this.bold = true;
            return this;
        }

        /**
         * Set the italic text sytle
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setItalic(){
            this.italic = true;
            return this;
        }

        /**
         * Set the bold and italic text sytle
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setBoldItalic(){
            this.boldItalic = true;
            return this;
        }

        /**
         * Set the text alignment of following spans
         *
         * @param alignment the text alignment
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setAlignment(@Nullable Layout.Alignment alignment){
            this.alignment = alignment;
            return this;
        }

        /**
         * Set the strike through text style
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setStrikethrough(){
            this.strikethrough = true;
            return this;
        }

        /**
         * Set the underline text style
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setUnderline(){
            this.underline = true;
            return this;
        }

        /**
         * Set the superscript text style
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setSuperscript(){
            this.superscript = true;
            return this;
        }

        /**
         * Set the subscript text style
         *
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setSubscript(){
            this.subscript = true;
            return this;
        }

        /**
         * Set the url of following spans
         *
         * @param url the url
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setUrl(@NonNull String url){
            this.url = url;
            return this;
        }


        /**
         * Set the {@link android.graphics.Bitmap} to display
         * of following spans
         *
         * @param bitmap the bitmap to display
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setImageBitmap(@NonNull Bitmap bitmap){
            this.bitmap = bitmap;
            this.hasBitmap = true;
            return this;
        }

        /**
         * Set the {@link android.graphics.drawable.Drawable} to display
         * of following spans
         *
         * @param drawable the drawable to display
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setImageDrawable(@NonNull Drawable drawable){
            this.drawable = drawable;
            this.hasDrawable = true;
            return this;
        }

        /**
         * Set the drawable resource to display
         * of following spans
         *
         * @param res the drawable resource id
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setImageResource(@DrawableRes int res){
            this.resId = res;
            this.hasResId = true;
            return this;
        }

        /**
         * Set the image Uri to display of
         * following spans
         *
         * @param uri the image uri
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setImageUri(@NonNull Uri uri){
            this.uri = uri;
            this.hasUri = true;
            return this;
        }

        /**
         * Set the clickableSpan to handle click event
         *
         * @param clickSpan the clickable span
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setClickSpan(@NonNull ClickableSpan clickSpan){
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * Add a MaskFilterSpan to the text
         *
         * @param radius the radius of blur
         * @param style BlurMaskFilter.Blur
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder setBlurMask(float radius, BlurMaskFilter.Blur style){
            this.blurRadius = radius;
            this.blurStyle = style;
            this.hasBlurMask = true;
            return this;
        }

        /**
         * Append the text
         *
         * @param text the text to append
         * @return the single {@link SpanBuilder} instance
         */
        public SpanBuilder append(@NonNull CharSequence text){
            applySpans();
            this.text = text;
            return this;
        }

        /**
         * Create the specify text span
         *
         * @return SpannableStringBuilder
         */
        public SpannableStringBuilder create(){
            applySpans();
            return builder;
        }

        private void applySpans(){
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if(foregroundColor != defaultColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = defaultColor;
            }
            if(backgroundColor != defaultColor) {
                builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = defaultColor;
            }
            if(hasLeadingMargin) {
                builder.setSpan(new LeadingMarginSpan.Standard(leadingFirstIndent, leadingRestIndent),
                        start, end, spanFlags);
                hasLeadingMargin = false;
            }
            if(quoteColor != defaultColor) {
                builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
                quoteColor = defaultColor;
            }
            if(hasBullet) {
                builder.setSpan(new BulletSpan(bulletGap, bulletColor), start, end, 0);
                hasBullet = false;
            }
            if(absoluteSize != -1) {
                builder.setSpan(new AbsoluteSizeSpan(absoluteSize, absoluteSizeInDip), start, end, spanFlags);
                absoluteSize = -1;
            }
            if(relativeSize != -1){
                builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
                relativeSize = -1;
            }
            if(scaleX != -1){
                builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
                scaleX = -1;
            }
            if(strikethrough){
                builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }
            if(underline){
                builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }
            if(superscript){
                builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
                superscript = false;
            }
            if(subscript){
                builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
                subscript = false;
            }
            if(bold){
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            if(italic){
                builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            if(boldItalic){
                builder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }
            if(typeface != null){
                builder.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }
            if(alignment != null){
                builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            if(hasBitmap || hasDrawable || hasUri || hasResId) {
                if (hasBitmap) {
                    builder.setSpan(new ImageSpan(AppHolder.getContext(), bitmap), start, end, spanFlags);
                    bitmap = null;
                    hasBitmap = false;
                }
                else if (hasDrawable) {
                    builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
                    drawable = null;
                    hasDrawable = false;
                }
                else if (hasUri) {
                    builder.setSpan(new ImageSpan(AppHolder.getContext(), uri), start, end, spanFlags);
                    uri = null;
                    hasUri = false;
                }
                else {
                    builder.setSpan(new ImageSpan(AppHolder.getContext(), resId), start, end, spanFlags);
                    resId = 0;
                    hasResId = false;
                }
            }
            if(clickSpan != null) {
                builder.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }
            if(url != null) {
                builder.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if(hasBlurMask) {
                builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlurMask = false;
            }
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }

    }
}
