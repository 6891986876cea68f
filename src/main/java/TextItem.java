/**
 * A text with an optional label.
 */
public class TextItem extends FormItem {

    public TextItem(String label, String text, Style style) {
        super(label, text, null, style);
    }
}
