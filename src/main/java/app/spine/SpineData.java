/*
 * Holds a Spine skeleton's texture atlas, its JSON file and extra skeleton info; toString prints
 * only the atlas and the file.
 */
package app.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import skeleton.SkeletonInfo;

public class SpineData {
	
	public TextureAtlas atlas;
	public FileHandle jsonFile;
	public SkeletonInfo extra;
	@Override
	public final String toString() {
		return "SpineData [atlas=" + atlas + ", jsonFile=" + jsonFile + "]";
	}
	
}
