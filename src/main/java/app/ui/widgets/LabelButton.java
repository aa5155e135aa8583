/*
 * Button built from an Image background with a label laid over it, sized as one unit. The image
 * holds the size: the width and height getters read it, and each size setter resizes it. Each size
 * setter also fits the label into the padded area and shrinks its font when the text is too wide.
 * A PressFeedbackListener tints the image and label while touched. The disabled field is a flag
 * that the listeners read.
 */
package app.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * 带文字的按钮，使用image和label结合
 * 
 * 
 */
public class LabelButton extends Group implements Disableable {
	public final Label label;
	public final Image image;
	public final Color savedImageColor = new Color();
	public final Color savedLabelColor = new Color();
	public boolean disabled;
	public float padLeft;
	public float padRight;
	public float padTop;
	public float padBottom;

	public LabelButton(BaseDrawable drawable, FntLabel label) {
		setTouchable(Touchable.enabled);
		addListener(new OwnerClickListener(this));

		image = new Image(drawable);
		this.label = label;
		label.setAlignment(Align.center);

		addActor(image);
		addActor(label);

		addListener(new PressFeedbackListener(this, drawable));
	}

	// 不支持无参构造
	public LabelButton() {
		throw new NullPointerException();
	}

	/**
	 * Shrinks both font scales by the same factor so the preferred text width fits within the
	 * button width minus 20. For example, width 120 and preferred width 200 give a factor of 0.5.
	 * It never enlarges, so growing the button later does not bring back the earlier font size.
	 */
	public final void fitLabel() {
		Label label = this.label;
		float maxTextWidth = 20;
		float prefW = label.getPrefWidth();
		if (prefW > getWidth() - maxTextWidth) {
			float scale = (getWidth() - maxTextWidth) / prefW;
			label.setFontScaleX(label.getFontScaleX() * scale);
			label.setFontScaleY(label.getFontScaleY() * scale);
		}
	}

	/**
	 * Gives the label the padded inner rectangle. Positions are relative to the button's
	 * bottom-left corner, so padBottom, not padTop, sets the label's y.
	 */
	public final void layoutLabel() {
		float regionWidth = getWidth() - padLeft - padRight;
		float regionHeight = getHeight() - padTop - padBottom;
		Actor child = label;
		child.setSize(regionWidth, regionHeight);
		child.setPosition(padLeft, padBottom);
	}

	public void setPadding(float padLeft, float padRight, float padTop, float padBottom) {
		this.padLeft = padLeft;
		this.padRight = padRight;
		this.padTop = padTop;
		this.padBottom = padBottom;
		layoutLabel();
	}

	/**
	 * Size is read from the image, which is the image that every size setter resizes.
	 */
	@Override
	public float getHeight() {
		return image.getHeight();
	}

	@Override
	public float getWidth() {
		return image.getWidth();
	}

	@Override
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Routed through the overridden setSize so the image and label follow the new bounds.
	 */
	@Override
	public void setBounds(float x, float y, float width, float height) {
		setSize(width, height);
		setPosition(x, y);
	}

	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		image.setHeight(height);

		if (label != null) {
			layoutLabel();
			fitLabel();
		}
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		image.setSize(width, height);

		if (label != null) {
			layoutLabel();
			fitLabel();
		}
	}

	public void setText(String text) {
		label.setText(text);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		image.setWidth(width);

		if (label != null) {
			layoutLabel();
			fitLabel();
		}
	}

}
