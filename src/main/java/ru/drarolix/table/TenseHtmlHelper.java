/*
 * Turns plain lesson strings into the small HTML subset that Html.fromHtml renders. It does this
 * with chains of literal String.replace calls that wrap auxiliaries, endings, negations and
 * contractions in font tags, plus a regex pass that turns letter-code marker pairs into coloured
 * spans. Several colouring methods end by handing their output to highlightTenseMarkup when it
 * holds the fragment ">S<". The spaced variants pad subjects with non-breaking spaces, mask every
 * remaining space as "@" before colouring, and only at the end turn "@" into a small non-breaking
 * space. Beside these sit a few static utilities: a percent roll, a rating dialog, calendar
 * lookups and an in-place shuffle.
 */
package ru.drarolix.table;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Calendar;
import java.util.Random;

/**
 * Has no fields, so every method depends only on its arguments, the clock or a random source, and
 * calls never affect each other.
 */
public class TenseHtmlHelper {

    // Sets the view's width to the screen's width less percentWidth per cent of it.
    static void resizeView(Context context, ViewGroup view, float percentWidth) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = Math.round(screenWidth * (100 - percentWidth) / 100);
        view.setLayoutParams(params);
    }
    
    // Highlight specific words in 'When?' and 'Since?'
    static String highlightTenseMarkup(String mString) 
    {
        String mString2 = "<font color='maroon'>" + mString;
        // Each question marker closes the current maroon span, prints itself in red and reopens
        // maroon, so colours never nest. The marker texts, including their bold tags, must match
        // exactly or they stay maroon. The endings have, ing and been are then wrapped in blue
        // inside whichever maroon span holds them.
        String result = mString2.replace("When?", "</font><font color='red'>When?</font><font color='maroon'>")
                .replace("<b>At</b> what time?", "</font><font color='red'><b>At</b> what time?</font><font color='maroon'>")
                .replace("<b>By</b> what time?", "</font><font color='red'><b>By</b> what time?</font><font color='maroon'>")
                .replace("<b>Since</b> what time? How long?", "</font><font color='red'><b>Since</b> what time? How long?</font><font color='maroon'>")
                .replace("have", "<font color='blue'>have</font>")
                .replace("ing", "<font color='blue'>ing</font>")
                .replace("been", "<font color='blue'>been</font>") + "</font>";

        return result;
    }
    
    // Roll the dice with x % probability.
    static boolean rollPercent(int percents) {
        
        // Math.random lies in [0, 1), so scaling and truncation give an integer 0 to 99 with equal
        // chance. With percents 30 the test holds for 0..29, which is 30 of the 100 outcomes. A
        // value of 0 or less never passes, and 100 or more always passes.
        int value = (int) (Math.random() * 100);
        return (value < percents);
    }
    
    // Show a dialog offering to open the app's Google Play page.
    static void showRateDialog(final Activity activity, final Context context, String message) 
    {
        // style
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Dialog)).create();
        // icon
        ImageView image = new ImageView(activity);
        // The image is shown as the dialog's custom view, below the message.
        image.setImageResource(R.drawable.google2);

        // Dialog
        dialog.setTitle("Google PlayPause Store");
        // The message is parsed as HTML, so callers may pass font or bold tags, and any < or & in
        // plain text is read as markup.
        dialog.setMessage(Html.fromHtml(message));
        dialog.setIcon(R.drawable.google);
        // The four numbers are spacing around the image view: 40 pixels below it and none on the
        // other sides.
        dialog.setView(image, 0, 0, 0, 40);
        // Blocking, user can't quit.
        dialog.setCancelable(false);
        // Together with setCancelable(false), this removes the back key and outside taps as ways
        // out, so the dialog only closes through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        // Open the store now
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Now", new DialogInterface.OnClickListener() {
            // The anonymous listener reads dialog, activity and context from the enclosing method,
            // which is why those are final.
            @Override
            public void onClick(DialogInterface dlg, int cod) {
                
                // Dismissing first removes the dialog before another activity is started and this
                // one is finished.
                dialog.dismiss();
                activity.getPackageName();
                // Market app first, web page if no market app is installed
                try {
                    // The store-app scheme is tried first. When no installed app handles it,
                    // startActivity throws ActivityNotFoundException, and the catch opens the same
                    // listing as a web page instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ru.drarolix.index")));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=ru.drarolix.index")));
                }
                // Runs after either launch, so choosing Now always ends the calling activity,
                // while the other button leaves it running.
                activity.finish();
            } 
        }); 
        // Another time
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Another time", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int cod) {
                // Only closes the dialog; the activity and its state stay as they were.
                dialog.dismiss(); 
            } 
        }); 
        // show returns at once rather than waiting, and the user's choice arrives later through
        // the two listeners.
        dialog.show();
    }
    
    /**
     * Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
     */
    static int getMonth(){
        // getInstance reads the current time in the default time zone, so the result can differ
        // between devices at the same moment.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }
    
    // Get Current Year
    static int getYear(){
        // Calendar.YEAR gives the full calendar year, read from the current time in the default
        // time zone.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    // Shuffle "kit" in place (Fisher-Yates)
    static void shuffle(String[] kit) { 
        
        // A new Random is made on each call. A null array throws NullPointerException at
        // kit.length, and arrays of length 0 or 1 skip the loop and stay unchanged.
        Random rand = new Random();
        // transfer one by one random element
        for (int index = kit.length - 1; index > 0; index--) {
            // random pick. (0 to index)
            int randomIndex = rand.nextInt(index + 1);
            // transfer
            String temp = kit[randomIndex];
            // Swapping the picked element into the last unfixed slot fixes that slot for good. For
            // three items the choices number 3, then 2, giving 3 × 2 = 6 equally likely orders,
            // one per permutation.
            kit[randomIndex] = kit[index];
            kit[index] = temp;
        }
    }
    
    // Highlight specific words
    public String highlightTenseWords(String mString) 
    {
        // An instance method, unlike its neighbours, so it needs a TenseHtmlHelper object. Each
        // replace runs on the previous result, so later patterns also search inside tags added
        // earlier, and the order of the calls decides the output. The codes R1, R2 and I1 to I3
        // become bold, "S " is bolded only when a space follows the capital S, and the tense names
        // become #800000.
        String result = mString.replace("+ing", "+<font color='#008000'>ing</font>")
                .replace("being", "<font color='red'>being</font>")
                .replace("been", "<font color='red'>been</font>")
                .replace("will have", "<font color='blue'>will have</font>")
                .replace("have", "<font color='blue'>have</font>")
                .replace("had", "<font color='blue'>had</font>")
                .replace("has", "<font color='blue'>has</font>")
                .replace("To Have", "<font color='blue'>To Have</font>")
                .replace("will be", "<font color='#00006b'>will be</font>")
                .replace(" be ", "<font color='#00006b'> be </font>")
                .replace("am", "<font color='#00006b'>am</font>")
                .replace("was", "<font color='#00006b'>was</font>")
                .replace("were", "<font color='#00006b'>were</font>")
                .replace("is", "<font color='#00006b'>is</font>")
                .replace("are", "<font color='#00006b'>are</font>")
                .replace("To Be", "<font color='#00006b'>To Be</font>")
                .replace("R2", "<b>R2</b>")
                .replace("R1", "<b>R1</b>")
                .replace("I1", "<b>I1</b>")
                .replace("I2", "<b>I2</b>")
                .replace("I3", "<b>I3</b>")
                .replace("S ", "<b>S </b>")
                .replace("PRESENT", "<font color='#800000'>PRESENT</font>")
                .replace("PAST", "<font color='#800000'>PAST</font>")
                .replace("FUTURE", "<font color='#800000'>FUTURE</font>")
                .replace("Simple", "<font color='#800000'>Simple</font>")
                .replace("Perfect", "<font color='#800000'>Perfect</font>")
                .replace("Continuous", "<font color='#800000'>Continuous</font>");

        return result;
    }
    
    /**
     * Colours be (only when followed by a space), been, have and the endings ed and ing in blue.
     * The result goes through highlightTenseMarkup only when it holds ">S<", as text containing
     * <b>S</b> does; otherwise the blue colouring is all the caller gets.
     */
    public static String highlightVerbForms(String mString) 
    {
        // For "be ", the space is kept outside the tag, so "be going" becomes a blue be followed
        // by a plain space.
        String mString2 = mString.replace("be ", "<font color='blue'>be</font> ")
                                .replace("been", "<font color='blue'>been</font>")
                                .replace("have", "<font color='blue'>have</font>")
                                .replace("ed", "<font color='blue'>ed</font>")
                                .replace("ing", "<font color='blue'>ing</font>");

        // The extra pass wraps the whole string in maroon and reddens the question markers,
        // leaving the blue spans nested inside.
        if (mString2.contains(">S<")){
            mString2 = highlightTenseMarkup(mString2);
        }

        return mString2;
    }
    
    /**
     * Input is trimmed, runs of spaces are collapsed, and subjects and auxiliaries get &nbsp;
     * padding. Spaces are then masked as "@", auxiliaries, endings and not are coloured, and only
     * then does every "@" become a small non-breaking space. Because the mask comes before all
     * colouring, the space inside each inserted "<font color=" tag is never masked. Any "@"
     * already in the input also ends up as a small space.
     */
    public static String formatSpacedText(String mString) 
    {
        String mString2 = mString.trim().replaceAll("[ ]{1,20}", " ")
                                        .replace(" <br", "<br")
                                        .replace("I ", "I&nbsp;&nbsp;&nbsp; ")
                                        .replace("We ", "We&nbsp;&nbsp; ")
                                        .replace("we ", "we&nbsp;&nbsp; ")
                                        .replace("He ", "He&nbsp;&nbsp; ")
                                        .replace("he ", "he&nbsp;&nbsp; ")
                                        .replace("You ", "You&nbsp; ")
                                        .replace("you ", "you&nbsp; ")
                                        .replace("Was", "Was&nbsp;")
                                        .replace("was", "was&nbsp;")
                                        .replace("Would", "Would&nbsp;")
                                        .replace("would", "would&nbsp;")
                                        .replace("w_d", "would") //mask "would"
                                        .replace("Has", "Has&nbsp;")
                                        .replace("has", "has&nbsp;")
                                        .replace("Is", "Is&nbsp;")
                                        .replace("is", "is&nbsp;")
                                        .replace("Am", "Am&nbsp;")
                                        .replace("am", "am&nbsp;")
                                        .replace("do ", "do&nbsp;&nbsp; ")
                                        .replace("Do ", "Do&nbsp;&nbsp; ")
                                        .replace(" ", "@") //mask " " 
                                        .replace("not", "<font color='#800000'>not</font>")
                                        .replace("ing", "<font color='blue'>ing</font>")
                                        .replace("ed", "<font color='blue'>ed</font>")
                                        .replace("been", "<font color='blue'>been</font>")
                                        .replace("would", "<font color='blue'>would</font>")
                                        .replace("Would", "<font color='blue'>Would</font>")
                                        .replace("should", "<font color='blue'>should</font>")
                                        .replace("Should", "<font color='blue'>Should</font>")
                                        .replace("has", "<font color='blue'>has</font>")
                                        .replace("Has", "<font color='blue'>Has</font>")
                                        .replace("Does", "<font color='blue'>Does</font>")
                                        .replace("does", "<font color='blue'>does</font>")
                                        .replace("Do&nbsp;", "<font color='blue'>Do&nbsp;</font>")
                                        .replace("do&nbsp;", "<font color='blue'>do&nbsp;</font>")
                                        .replace("Did", "<font color='blue'>Did</font>")
                                        .replace("did", "<font color='blue'>did</font>")
                                        .replace("will", "<font color='blue'>will</font>")
                                        .replace("Will", "<font color='blue'>Will</font>")
                                        .replace("have", "<font color='blue'>have</font>")
                                        .replace("Have", "<font color='blue'>Have</font>")
                                        .replace("had", "<font color='blue'>had</font>")
                                        .replace("Had", "<font color='blue'>Had</font>")
                                        .replace("has", "<font color='blue'>has</font>")
                                        .replace("Has", "<font color='blue'>Has</font>")
                                        .replace("be", "<font color='blue'>be</font>")
                                        .replace("am", "<font color='blue'>am</font>")
                                        .replace("Am", "<font color='blue'>Am</font>")
                                        .replace("is", "<font color='blue'>is</font>")
                                        .replace("Is", "<font color='blue'>Is</font>")
                                        .replace("are", "<font color='blue'>are</font>")
                                        .replace("Are", "<font color='blue'>Are</font>")
                                        .replace("was", "<font color='blue'>was</font>")
                                        .replace("Was", "<font color='blue'>Was</font>")
                                        .replace("were", "<font color='blue'>were</font>")
                                        .replace("Were", "<font color='blue'>Were</font>")
                                        .replace("sh…ld", "<font color='blue'>sh…ld</font>")
                                        .replace("works", "work<font color='blue'>s</font>")

                                        .replace("@", "<small>&nbsp;</small>");
        
        // Trace for "would not": would becomes would&nbsp;, the space becomes @, colouring gives
        // <font color='blue'>would</font>&nbsp;@, and @ becomes <small>&nbsp;</small>. When the
        // line also holds not, do and ing, the extra &nbsp; after would is dropped, leaving only
        // the small space.
        if (mString2.contains("would") && mString2.contains("not") && mString2.contains("do") && mString2.contains("ing")){

          mString2 = mString2.replace("would</font>&nbsp;<small>&nbsp;</small>", "would</font><small>&nbsp;</small>");
        }

          // Runs last, so the maroon wrapper encloses all the blue and maroon spans made above
          // instead of being split by them.
          if (mString2.contains(">S<")){
              mString2 = highlightTenseMarkup(mString2);
          }

        return mString2;
    }
    
    //Highlight verbs and auxiliary verbs
    public static String highlightVerbs(String mString) 
    {
        // Colours the same auxiliaries and endings as formatSpacedText but keeps the spacing as
        // given: no collapsing, padding or @ masking, so ordinary spaces stay spaces. w_d turns
        // into would before the would step, so it is coloured like any other would. Chained
        // replaces also search inside tags added by earlier steps, so reordering them changes the
        // output.
        String result = mString.trim().replace(" <br", "<br")
                                        .replace("w_d", "would") //mask "would"
                                        .replace("not", "<font color='#800000'>not</font>")
                                        .replace("ing", "<font color='blue'>ing</font>")
                                        .replace("ed", "<font color='blue'>ed</font>")
                                        .replace("being", "<font color='blue'>being</font>")
                                        .replace("been", "<font color='blue'>been</font>")
                                        .replace("would", "<font color='blue'>would</font>")
                                        .replace("Would", "<font color='blue'>Would</font>")
                                        .replace("should", "<font color='blue'>should</font>")
                                        .replace("Should", "<font color='blue'>Should</font>")
                                        .replace("has", "<font color='blue'>has</font>")
                                        .replace("Has", "<font color='blue'>Has</font>")
                                        .replace("Does", "<font color='blue'>Does</font>")
                                        .replace("does", "<font color='blue'>does</font>")
                                        .replace("Do&nbsp;", "<font color='blue'>Do&nbsp;</font>")
                                        .replace("do&nbsp;", "<font color='blue'>do&nbsp;</font>")
                                        .replace("Did", "<font color='blue'>Did</font>")
                                        .replace("did", "<font color='blue'>did</font>")
                                        .replace("will", "<font color='blue'>will</font>")
                                        .replace("Will", "<font color='blue'>Will</font>")
                                        .replace("have", "<font color='blue'>have</font>")
                                        .replace("Have", "<font color='blue'>Have</font>")
                                        .replace("had", "<font color='blue'>had</font>")
                                        .replace("Had", "<font color='blue'>Had</font>")
                                        .replace("has", "<font color='blue'>has</font>")
                                        .replace("Has", "<font color='blue'>Has</font>")
                                        .replace("be", "<font color='blue'>be</font>")
                                        .replace("am", "<font color='blue'>am</font>")
                                        .replace("Am", "<font color='blue'>Am</font>")
                                        .replace("is", "<font color='blue'>is</font>")
                                        .replace("Is", "<font color='blue'>Is</font>")
                                        .replace("are", "<font color='blue'>are</font>")
                                        .replace("Are", "<font color='blue'>Are</font>")
                                        .replace("was", "<font color='blue'>was</font>")
                                        .replace("Was", "<font color='blue'>Was</font>")
                                        .replace("were", "<font color='blue'>were</font>")
                                        .replace("Were", "<font color='blue'>Were</font>")
                                        .replace("sh…ld", "<font color='blue'>sh…ld</font>")
                                        .replace("works", "work<font color='blue'>s</font>");


                // The same hand-off as in highlightVerbForms: only text containing ">S<" gets the
                // maroon wrapping and red question markers.
                if (result.contains(">S<")){
                    result = highlightTenseMarkup(result);
                }
        
        return result;
    }
    
    /**
     * Spaced variant for contracted forms. Subjects and contractions get &nbsp; padding, spaces
     * are masked as @, negative contractions turn #800000, apostrophe suffixes and auxiliaries
     * turn blue, and @ finally becomes a small non-breaking space. Unlike formatSpacedText it does
     * not collapse runs of spaces, so each input space becomes its own small space. Forms ending
     * in _podskazka are padded and coloured with that suffix kept as written.
     */
    public static String highlightContractionsSpaced(String mString) 
    {
        String mString2 = mString.trim().replace(" <br", "<br")
                                        .replace("I ", "I&nbsp;&nbsp;&nbsp; ")
                                        .replace("We ", "We&nbsp;&nbsp; ")
                                        .replace("we ", "we&nbsp;&nbsp; ")
                                        .replace("He ", "He&nbsp;&nbsp; ")
                                        .replace("he ", "he&nbsp;&nbsp; ")
                                        .replace("You ", "You&nbsp; ")
                                        .replace("you ", "you&nbsp; ")
                                        .replace("I'll_podskazka ", "I'll_podskazka&nbsp;&nbsp;&nbsp; ")
                                        .replace("We'll_podskazka ", "We'll_podskazka&nbsp;&nbsp; ")
                                        .replace("You'll_podskazka ", "You'll_podskazka&nbsp; ")
                                        .replace("He'll_podskazka ", "He'll_podskazka&nbsp;&nbsp; ")
                                        .replace("I'd ", "I'd&nbsp;&nbsp;&nbsp; ")
                                        .replace("We'd ", "We'd&nbsp;&nbsp; ")
                                        .replace("You'd ", "You'd&nbsp; ")
                                        .replace("He'd ", "He'd&nbsp;&nbsp; ")
                                        .replace("I'm ", "I'm&nbsp;&nbsp;&nbsp;&nbsp; ")
                                        .replace("We're ", "We're&nbsp;&nbsp; ")
                                        .replace("You're ", "You're&nbsp; ")
                                        .replace("He's ", "He's&nbsp;&nbsp;&nbsp; ")
                                        .replace("I've ", "I've&nbsp;&nbsp;&nbsp; ")
                                        .replace("We've ", "We've&nbsp;&nbsp; ")
                                        .replace("You've ", "You've&nbsp; ")
                                        .replace("wouldn't ", "wouldn't&nbsp; ")
                                        .replace("hasn't ", "hasn't&nbsp; ")
                                        .replace("was ", "was&nbsp; ")
                                        .replace("wasn't ", "wasn't&nbsp; ")
                                        .replace(" ", "@") //mask " " 
                                        .replace("wouldn't", "<font color='#800000'>wouldn't</font>")
                                        .replace("shouldn't", "<font color='#800000'>shouldn't</font>")
                                        .replace("don't", "<font color='#800000'>don't</font>")
                                        .replace("won't", "<font color='#800000'>won't</font>")
                                        .replace("didn't", "<font color='#800000'>didn't</font>")
                                        .replace("doesn't", "<font color='#800000'>doesn't</font>")
                                        .replace("hadn't", "<font color='#800000'>hadn't</font>")
                                        .replace("hasn't", "<font color='#800000'>hasn't</font>")
                                        .replace("haven't", "<font color='#800000'>haven't</font>")
                                        .replace("wasn't", "<font color='#800000'>wasn't</font>")
                                        .replace("weren't", "<font color='#800000'>weren't</font>")
                                        .replace("isn't", "<font color='#800000'>isn't</font>")
                                        .replace("'m", "<font color='blue'>'m</font>")
                                        .replace("'re", "<font color='blue'>'re</font>")
                                        .replace("'s", "<font color='blue'>'s</font>")
                                        .replace("'ll_podskazka", "<font color='blue'>'ll_podskazka</font>")
                                        .replace("'d", "<font color='blue'>'d</font>")
                                        .replace("'ve", "<font color='blue'>'ve</font>")
                                        .replace("ed", "<font color='blue'>ed</font>")
                                        .replace("ing", "<font color='blue'>ing</font>")
                                        .replace("be&", "<font color='be&'>be@</font>")
                                        .replace("not", "<font color='not'>not</font>")
                                        .replace("have", "<font color='blue'>have</font>")
                                        .replace("had", "<font color='blue'>had</font>")
                                        .replace("was", "<font color='blue'>was</font>")
                                        .replace("were", "<font color='blue'>were</font>")
                                        .replace("works", "work<font color='blue'>s</font>")
                                        .replace("been", "<font color='blue'>been</font>")
                                        .replace("@", "<small>&nbsp;</small>");
        
        return mString2;
    }
    
    //Highlight Short forms of verbs and modals (negative forms):
    public static String highlightContractions(String mString) 
    {
        // Same colouring chain as highlightContractionsSpaced, without the padding or the space
        // mask, so spaces stay as given. The closing @ step still turns any @ already in the input
        // into a small non-breaking space.
        String result = mString.trim().replace(" <br", "<br")
                                        .replace("wouldn't", "<font color='#800000'>wouldn't</font>")
                                        .replace("shouldn't", "<font color='#800000'>shouldn't</font>")
                                        .replace("don't", "<font color='#800000'>don't</font>")
                                        .replace("won't", "<font color='#800000'>won't</font>")
                                        .replace("didn't", "<font color='#800000'>didn't</font>")
                                        .replace("doesn't", "<font color='#800000'>doesn't</font>")
                                        .replace("hadn't", "<font color='#800000'>hadn't</font>")
                                        .replace("hasn't", "<font color='#800000'>hasn't</font>")
                                        .replace("haven't", "<font color='#800000'>haven't</font>")
                                        .replace("wasn't", "<font color='#800000'>wasn't</font>")
                                        .replace("weren't", "<font color='#800000'>weren't</font>")
                                        .replace("isn't", "<font color='#800000'>isn't</font>")
                                        .replace("'m", "<font color='blue'>'m</font>")
                                        .replace("'re", "<font color='blue'>'re</font>")
                                        .replace("'s", "<font color='blue'>'s</font>")
                                        .replace("'ll_podskazka", "<font color='blue'>'ll_podskazka</font>")
                                        .replace("'d", "<font color='blue'>'d</font>")
                                        .replace("'ve", "<font color='blue'>'ve</font>")
                                        .replace("ed", "<font color='blue'>ed</font>")
                                        .replace("ing", "<font color='blue'>ing</font>")
                                        .replace("be&", "<font color='be&'>be@</font>")
                                        .replace("not", "<font color='not'>not</font>")
                                        .replace("have", "<font color='blue'>have</font>")
                                        .replace("had", "<font color='blue'>had</font>")
                                        .replace("was", "<font color='blue'>was</font>")
                                        .replace("were", "<font color='blue'>were</font>")
                                        .replace("works", "work<font color='blue'>s</font>")
                                        .replace("been", "<font color='blue'>been</font>")
                                        .replace("@", "<small>&nbsp;</small>");
        
        return result;
    }

    /**
     * Turns inline codes into HTML: an opening code, then text, then FF (ZZ for bold) becomes a
     * span. The passes run in a fixed order, each on the output of the one before, so longer codes
     * must come first. "RRRgoFF" gives a red go, but if the RR pass ran first it would match at
     * the first R and give a maroon "Rgo".
     */
    public static String applyCodeColors(String html)
    {
        // RRR Red
        // RR Maroon
        // R Maroon
        // BB Blue
        // UU Fuchsia
        // U Fuchsia
        // GG Dark Green
        // G Dark Green
        // OO, O Maroon
        // DB Brown
        // AA Grey, small
        // ZZ Bold
        // LL Black
        // OL Dark Grey
        // NN Navy
        // II Dark Purple
        
        html = html.replaceAll("RRR(.{1,250}?)FF",      "<font color='red'>$1</font>");//Red
        // Runs after the RRR pass, so only RR pairs not already turned red remain to match here.
        html = html.replaceAll("RR(.{1,250}?)FF",       "<font color='#800000'>$1</font>");//Maroon
        // Single-letter form: one to three characters between R and F, matched greedily, so in
        // "RabF" the group is ab. It runs after the two-letter pass, so RR…FF pairs are already
        // replaced.
        html = html.replaceAll("R(.{1,3})F",            "<font color='#800000'>$1</font>");//Maroon
        // The lazy {1,100}? stops at the first FF within reach. If the nearest FF is more than 100
        // characters away, the markers stay in the text unchanged. Java's dot does not match line
        // breaks, so a marked span cannot cross one.
        html = html.replaceAll("BB(.{1,100}?)FF",       "<font color='blue'>$1</font>");//Blue
        html = html.replaceAll("UU(.{1,100}?)FF",       "<font color='fuchsia'>$1</font>");//Fuchsia
        html = html.replaceAll("U(.{1,3})F",            "<font color='fuchsia'>$1</font>");//Fuchsia
        html = html.replaceAll("GG(.{1,100}?)FF",       "<font color='#008000'>$1</font>");//Green
        html = html.replaceAll("G(.{1,3})F",            "<font color='#008000'>$1</font>");//Green
        html = html.replaceAll("OO(.{1,200}?)FF",       "<font color='#800000'>$1</font>");//Maroon
        // The leading space is part of the match and is put back before the span, so "x OabF"
        // becomes x, a space, then the span.
        html = html.replaceAll(" O(.{1,3})F",           " <font color='#800000'>$1</font>");//Maroon
        html = html.replaceAll("DB(.{1,250}?)FF",       "<font color='#8A6D3B'>$1</font>");//Brown
        // Control text style
        html = html.replaceAll("AA(.{1,350}?)FF",       "<font color='#aeaeae'><small>$1</small></font>");//Gray

        // Bold is the only pair closed by ZZ rather than FF. It runs after the colour passes, so a
        // ZZ pair may enclose font spans already produced.
        html = html.replaceAll("ZZ(.{1,250}?)ZZ",         "<b>$1</b>");//Bold

        // LL, OL, NN and II accept up to 350 characters, as AA does, which is the widest range of
        // all the codes.
        html = html.replaceAll("LL(.{1,350}?)FF",       "<font color='black'>$1</font>");

        html = html.replaceAll("OL(.{1,350}?)FF",       "<font color='#666666'>$1</font>");
        
        html = html.replaceAll("NN(.{1,350}?)FF",       "<font color='navy'>$1</font>");
        // Captured text is copied into the tag unchanged. Any code letters left inside it were not
        // matched by an earlier pass and are not revisited after this point.
        html = html.replaceAll("II(.{1,350}?)FF",       "<font color='#44003C'>$1</font>");
        html = html.replaceAll("II(.{1,350}?)FF",       "<font color='#44003C'>$1</font>");
        return html;
    }
    
    
    
}
