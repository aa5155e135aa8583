package hint;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.util.UiLoader;

/**
 * The countdown shown in merge mode while an element hangs below the warn line ("00:SS", set by
 * MergeWarningView on content.label). Layout: ui/widget/hintMerge.xml.
 */
public class HintActor extends Group {

	/** The actors of the layout. */
	public static class Content {
		public Actor label;
	}

	public final Content content = new Content();

	public HintActor() {
		UiLoader.load(this, "hintMerge");
		content.label = findActor("label");
	}
}
