/*
 * Stand-in for the Rajawali 3D engine's OBJ parser (see README): reads the vertices ("v") and
 * faces ("f", fanned into triangles) of a raw resource; other lines are passed over.
 */
package rajawali.parser;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

public class ObjParser extends AParser {

	public ObjParser(Resources resources, TextureManager textureManager, int resourceId) {
		super(resources, textureManager, resourceId);
	}

	@Override
	public AParser parse() throws ParsingException {
		ArrayList<Float> vertices = new ArrayList<Float>();
		ArrayList<Integer> indices = new ArrayList<Integer>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				mResources.openRawResource(mResourceId)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].equals("v")) {
					for (int i = 1; i <= 3; i++)
						vertices.add(Float.parseFloat(parts[i]));
				} else if (parts[0].equals("f")) {
					// "f a b c d" or "f a/t/n ..."; indices count from 1
					for (int i = 3; i < parts.length; i++) {
						for (String p : new String[] { parts[1], parts[i - 1], parts[i] }) {
							int index = Integer.parseInt(p.split("/")[0]) - 1;
							if (index < 0 || index >= vertices.size() / 3)
								throw new IllegalArgumentException("no vertex " + p);
							indices.add(index);
						}
					}
				}
			}
		} catch (Exception e) {
			throw new ParsingException("Cannot parse the model", e);
		}
		float[] v = new float[vertices.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = vertices.get(i);
		int[] f = new int[indices.size()];
		for (int i = 0; i < f.length; i++)
			f[i] = indices.get(i);
		mRootObject = new BaseObject3D(v, f);
		return this;
	}
}
