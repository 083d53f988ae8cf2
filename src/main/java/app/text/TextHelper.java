/*
 * Stateless string and logging helpers. Methods that take a StringBuilder append to it, and where
 * they return text they return the builder's whole contents, including anything already in it.
 */
package app.text;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import css.parse.SelectorAttributes;

import com.inmobi.gt;
import com.inmobi.hp;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public class TextHelper {

    public static int lengthWithOffset(Object o, int length){
        // Java renders null as the four characters null, so lengthWithOffset(null, 3) returns 7.
        return length + String.valueOf(o).length();
    }

    public static int getAttributeOrdinal(Attributes attrs, int i){
        // Maps the local name of attribute i to an enum constant and returns that constant's
        // position in its enum.
        return SelectorAttributes.Attribute.fromLocalName(attrs.getLocalName(i)).ordinal();
    }

    public static String appendRecyclerText(RecyclerView recyclerView, StringBuilder sb){
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    /**
     * Plain concatenation; a null string or value appears as the text null, so concatInt(null, 5)
     * gives null5.
     */
    public static String concatInt(String s, int i){
        return s + i;
    }

    public static String concatObject(String s, Object value){
        return s + value;
    }

    public static String concat(String s, String s2){
        return s + s2;
    }

    public static String concat3(String first, String second, String third){
        return first + second + third;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String src){
        sb.append(parser.getPositionDescription());
        sb.append(src);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s){
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilder3(String first, int i, String third){
        return new StringBuilder().append(first).append(i).append(third);
    }

    public static void logVerbose(String s, Object value, String tag){
        Log.v(tag, s + value);
    }

    /**
     * Example: a builder holding abc, with c ':' and s "x", logs abc:x at error level, and the
     * builder keeps the appended text afterwards.
     */
    public static void logError(StringBuilder sb, char c, String s, String tag){
        sb.append(c);
        sb.append(s);
        Log.e(tag, sb.toString());
    }

    public static void sendError(Throwable e, gt reporter){
        reporter.a(new hp(e));
    }

    public static String join(String start, Object value, String end){
        return start + value + end;
    }
}
