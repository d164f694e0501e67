/*
 * Draws a skeleton's active slots in draw order into one of three kinds of batch. draw sends
 * TwoColorBatch and PolygonBatch to their own methods; for any other batch it handles only region
 * attachments. Each path writes positions into the shared vertexBuffer and multiplies skeleton,
 * slot and attachment colors into a packed float. It sets the blend function when a slot's blend
 * mode changes. It then either passes the triangles to the SkeletonClipper or fills colors and uvs
 * into the interleaved vertices and draws them. Clipping opens at a ClippingAttachment slot and
 * closes at its endSlot or after the last slot. The fields are reused between calls, so
 * overlapping calls on one renderer would share them.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;

public class SkeletonRenderer {
	/**
	 * Two triangles, 0-1-2 and 2-3-0, cover the four corners of a region quad.
	 */
	public static final short[] TRIANGLE_INDICES = {0, 1, 2, 2, 3, 0};

	public final SkeletonClipper clipper = new SkeletonClipper();
	public final Vector2 tempArrayA = new Vector2();
	public final Vector2 tempArrayB = new Vector2();
	/**
	 * When true, red, green and blue are scaled by alpha, and additive slots are drawn with normal
	 * blending and alpha 0.
	 */
	public boolean premultipliedAlpha;
	/**
	 * Scratch vertex storage reused for every slot and every call.
	 */
	public final FloatList vertexBuffer = new FloatList(32);
	public final Color2 tintColor = new Color2();
	public final Color2 darkColor = new Color2();
	public final Color2 lightColor = new Color2();
	public final Color2 colorScratch = new Color2();

	public void drawWithPolygonBatch(
		PolygonBatch polygonBatch,
		Skeleton skeleton
	) {
		if (polygonBatch == null) throw new IllegalArgumentException("batch cannot be null.");
		if (skeleton == null) throw new IllegalArgumentException("skeleton cannot be null.");
		boolean premultipliedAlpha = this.premultipliedAlpha;
		Color2 skeletonColor = skeleton.color;
		float r = skeletonColor.red;
		float g = skeletonColor.green;
		float b = skeletonColor.blue;
		float a = skeletonColor.alpha;
		int n = skeleton.drawOrder.size;
		BlendMode lastBlendMode = null;
		float[] vertices = null;
		short[] triangles = null;
		float[] uvs = null;
		int verticesLength = 0;
		Color2 attachmentColor = null;

		for(int i = 0; i < n; ++i) {
			Slot slot = (Slot)skeleton.drawOrder.get(i);
			if (slot.transform.active) {
				// While clipping only positions are written; the clipper adds color and uvs.
				int vertexSize = this.clipper.isClipping() ? 2 : 5;
				NamedShape attachment = slot.attachment;
				BitmapTexture texture;
				if (attachment instanceof TransformedShape) {
					TransformedShape region = (TransformedShape)attachment;
					vertices = this.vertexBuffer.data;
					region.mapPoints(slot.transform, vertices, 0, vertexSize);
					triangles = TRIANGLE_INDICES;
					texture = region.getRegion().texture;
					uvs = region.srcPoints;
					// A region has four corners, so 4 × 5 = 20 floats, or 4 × 2 = 8 while
					// clipping.
					verticesLength = vertexSize << 2;
					attachmentColor = region.tint;
				} else if (attachment instanceof MeshAttachment) {
					MeshAttachment mesh = (MeshAttachment)attachment;
					int worldVerticesLength = mesh.worldVerticesLength;
					// Example: worldVerticesLength 8 holds four x,y pairs, so 8 >> 1 = 4 vertices
					// × 5 = 20 floats unclipped, or 8 while clipping; setSize makes the buffer
					// hold that many.
					verticesLength = (worldVerticesLength >> 1) * vertexSize;
					vertices = this.vertexBuffer.setSize(verticesLength);
					mesh.computeWorldVertices(slot, 0, worldVerticesLength, vertices, 0, vertexSize);
					triangles = mesh.triangles;
					texture = mesh.getRegion().texture;
					uvs = mesh.uvs;
					attachmentColor = mesh.tint;
				} else {
					if (attachment instanceof ClippingAttachment) {
						this.clipper.clipStart(slot, (ClippingAttachment)attachment);
						// The continue also skips the endSlot check below, so a clip cannot end on
						// the slot that starts it.
						continue;
					}

					// Never true after the instanceof check.
					if (attachment instanceof NestedSkeletonAttachment && (NestedSkeletonAttachment)attachment == null) {
						throw null;
					}

					// Other attachment kinds draw nothing but still reach the endSlot check.
					texture = null;
				}

				if (texture != null) {
					Color2 slotColor = slot.color;
					// Example: skeleton alpha 1, slot alpha 0.5 and attachment alpha 1 give 127.5.
					// With premultiplied alpha the multiplier is 127.5, so a slot red of 1 also
					// becomes 127.5, truncated to 127 when packed; with straight alpha the
					// multiplier is 255.
					float alpha = slotColor.alpha * a * attachmentColor.alpha * 255.0F;
					float multiplier = premultipliedAlpha ? alpha : 255.0F;
					float red = slotColor.red * r * attachmentColor.red * multiplier;
					float green = slotColor.green * g * attachmentColor.green * multiplier;
					float blue = slotColor.blue * b * attachmentColor.blue * multiplier;
					BlendMode slotBlendMode = slot.data.blendMode;
					// The blend function is set only when the mode differs from the last one set,
					// so a run of slots with the same mode sets it once.
					if (slotBlendMode != lastBlendMode) {
						// lastBlendMode becomes normal here, so each later additive slot differs
						// from it again and also gets alpha 0; a following normal slot needs no
						// new call.
						if (slotBlendMode == BlendMode.additive && premultipliedAlpha) {
							lastBlendMode = BlendMode.normal;
							alpha = 0.0F;
						} else {
							lastBlendMode = slotBlendMode;
						}
						polygonBatch.setBlendFunction(lastBlendMode.getSource(premultipliedAlpha), lastBlendMode.dest);
					}

					// Packed with alpha in the high byte, then blue, green and red; each channel
					// stays within 0 to 255 while colors are in 0 to 1.
					int color = ((int)alpha << 24) | ((int)blue << 16) | ((int)green << 8) | (int)red;
					float colorBits = ArrayUtils.toFloatBits(color);
					if (this.clipper.isClipping()) {
						// The clipper writes its own interleaved output with this color; 0 and
						// false select the one-color layout with no dark color.
						this.clipper.clipTriangles(
							vertices, triangles, triangles.length, uvs,
							colorBits, 0.0F, false
						);
						FloatList clippedVertices = this.clipper.clippedVertices;
						ShortArray clippedTriangles = this.clipper.clippedTriangles;
						polygonBatch.drawIndex(
							texture, clippedVertices.data, 0,
							clippedVertices.size, clippedTriangles.items, 0, clippedTriangles.size
						);
					} else {
						// i2 starts at 2 to skip the first vertex's x and y, and ii walks the uv
						// pairs; for a region, i2 takes 2, 7, 12 and 17.
						int i2 = 2;

						// Vertex layout: x, y, color, u, v.
						for(int ii = 0; i2 < verticesLength; i2 += 5) {
							vertices[i2] = colorBits;
							vertices[i2 + 1] = uvs[ii];
							vertices[i2 + 2] = uvs[ii + 1];
							ii += 2;
						}

						polygonBatch.drawIndex(texture, vertices, 0, verticesLength, triangles, 0, triangles.length);
					}
				}

				// Clipping closes only after the endSlot's own attachment has been drawn.
				ClippingAttachment clipAttachment = this.clipper.clipAttachment;
				if (clipAttachment != null && clipAttachment.endSlot == slot.data) {
					this.clipper.clipEnd();
				}
			}
		}

		// Closes any clip still open, so it does not carry into the next draw call.
		this.clipper.clipEnd();
	}

	public void drawWithTwoColorBatch(
		TwoColorBatch twoColorBatch,
		Skeleton skeleton
	) {
		if (twoColorBatch == null) {
			throw new IllegalArgumentException("batch cannot be null.");
		} else if (skeleton == null) {
			throw new IllegalArgumentException("skeleton cannot be null.");
		} else {
		boolean premultipliedAlpha = this.premultipliedAlpha;
		if (twoColorBatch.premultipliedAlpha != premultipliedAlpha) {
			// The batch has to be restarted for the new alpha mode to take effect.
			boolean drawing = twoColorBatch.drawing;
			if (drawing) {
				twoColorBatch.end();
			}

			twoColorBatch.premultipliedAlpha = premultipliedAlpha;
			if (drawing) {
				twoColorBatch.begin();
			}
		}

			Color2 skeletonColor = skeleton.color;
			float r = skeletonColor.red;
			float g = skeletonColor.green;
			float b = skeletonColor.blue;
			float a = skeletonColor.alpha;
			int n = skeleton.drawOrder.size;
			Array drawOrder = skeleton.drawOrder;
			BlendMode lastBlendMode = null;
			float[] vertices = null;
			short[] triangles = null;
			float[] uvs = null;
			int verticesLength = 0;
			Color2 attachmentColor = null;

			for(int i = 0; i < n; ++i) {
				Slot slot = (Slot)drawOrder.get(i);
				if (slot.transform.active) {
					// While clipping only positions are written; the clipper adds colors and uvs.
					int vertexSize = this.clipper.isClipping() ? 2 : 6;
					NamedShape attachment = slot.attachment;
					BitmapTexture texture;
					if (attachment instanceof TransformedShape) {
						TransformedShape region = (TransformedShape)attachment;
						vertices = this.vertexBuffer.data;
						region.mapPoints(slot.transform, vertices, 0, vertexSize);
						triangles = TRIANGLE_INDICES;
						texture = region.getRegion().texture;
						uvs = region.srcPoints;
						// A region here takes 4 × 6 = 24 floats unclipped, or 8 while clipping.
						verticesLength = vertexSize << 2;
						attachmentColor = region.tint;
					} else if (attachment instanceof MeshAttachment) {
						MeshAttachment mesh = (MeshAttachment)attachment;
						int worldVerticesLength = mesh.worldVerticesLength;
						verticesLength = (worldVerticesLength >> 1) * vertexSize;
						vertices = this.vertexBuffer.setSize(verticesLength);
						mesh.computeWorldVertices(slot, 0, worldVerticesLength, vertices, 0, vertexSize);
						triangles = mesh.triangles;
						texture = mesh.getRegion().texture;
						uvs = mesh.uvs;
						attachmentColor = mesh.tint;
					} else {
						if (attachment instanceof ClippingAttachment) {
							this.clipper.clipStart(slot, (ClippingAttachment) attachment);
							continue;
						}

						// Never true after the instanceof check.
						if (attachment instanceof NestedSkeletonAttachment && (NestedSkeletonAttachment)attachment == null) {
							throw null;
						}

						texture = null;
					}

					if (texture != null) {
						Color2 slotColor = slot.color;
						// Alpha is worked out as in drawWithPolygonBatch; additive slots under
						// premultiplied alpha are again drawn with normal blending and alpha 0.
						float alpha = slotColor.alpha * a * attachmentColor.alpha * 255.0F;
						float multiplier = premultipliedAlpha ? alpha : 255.0F;
						BlendMode slotBlendMode = slot.data.blendMode;
						if (slotBlendMode != lastBlendMode) {
							if (slotBlendMode == BlendMode.additive && premultipliedAlpha) {
								lastBlendMode = BlendMode.normal;
								alpha = 0.0F;
							} else {
								lastBlendMode = slotBlendMode;
							}
							twoColorBatch.setBlendFunction(lastBlendMode.getSource(premultipliedAlpha), lastBlendMode.dest);
						}

						// These partial values hold attachment × skeleton × multiplier. The light
						// color multiplies in the slot color below; the dark color multiplies in
						// the slot's dark color and has an alpha byte of 0.
						float red = attachmentColor.red * r * multiplier;
						float green = attachmentColor.green * g * multiplier;
						float blue = attachmentColor.blue * b * multiplier;
						int color = ((int)alpha << 24) | ((int)(slotColor.blue * blue) << 16)
							| ((int)(slotColor.green * green) << 8) | (int)(slotColor.red * red);
						float colorBits = ArrayUtils.toFloatBits(color);
						Color2 slotDarkColor = slot.darkColor;
						float darkColorBits;
						if (slotDarkColor == null) {
							// With no dark color on the slot, every vertex gets the float 0 as its
							// dark color.
							darkColorBits = 0.0F;
						} else {
							int dark = ((int)(blue * slotDarkColor.blue) << 16)
								| ((int)(green * slotDarkColor.green) << 8) | (int)(red * slotDarkColor.red);
							darkColorBits = ArrayUtils.toFloatBits(dark);
						}

						if (this.clipper.isClipping()) {
							this.clipper.clipTriangles(vertices, triangles, triangles.length, uvs, colorBits, darkColorBits, true);
							FloatList clippedVertices = this.clipper.clippedVertices;
							ShortArray clippedTriangles = this.clipper.clippedTriangles;
							twoColorBatch.draw(texture, clippedVertices.data, 0, clippedVertices.size, clippedTriangles.items, 0, clippedTriangles.size);
						} else {
							// Same walk with a stride of 6; for a region, i2 takes 2, 8, 14 and
							// 20.
							int i2 = 2;

							// Vertex layout: x, y, light color, dark color, u, v.
							for(int ii = 0; i2 < verticesLength; i2 += 6) {
								vertices[i2] = colorBits;
								vertices[i2 + 1] = darkColorBits;
								vertices[i2 + 2] = uvs[ii];
								vertices[i2 + 3] = uvs[ii + 1];
								ii += 2;
							}

							twoColorBatch.draw(texture, vertices, 0, verticesLength, triangles, 0, triangles.length);
						}
					}

					ClippingAttachment clipAttachment = this.clipper.clipAttachment;
					if (clipAttachment != null && clipAttachment.endSlot == slot.data) {
						this.clipper.clipEnd();
					}
				}
			}

			this.clipper.clipEnd();
		}
	}

	public void draw(
		Batch batch,
		Skeleton skeleton
	) {
		// TwoColorBatch is checked before PolygonBatch.
		if (batch instanceof TwoColorBatch) {
			this.drawWithTwoColorBatch((TwoColorBatch)batch, skeleton);
		} else if (batch instanceof PolygonBatch) {
			this.drawWithPolygonBatch((PolygonBatch)batch, skeleton);
		} else {
			// This path draws only region quads; meshes throw, and positions are not passed
			// through the clipper.
			boolean premultipliedAlpha = this.premultipliedAlpha;
			float[] vertices = this.vertexBuffer.data;
			Color2 skeletonColor = skeleton.color;
			float r = skeletonColor.red;
			float g = skeletonColor.green;
			float b = skeletonColor.blue;
			float a = skeletonColor.alpha;
			int n = skeleton.drawOrder.size;
			Array drawOrder = skeleton.drawOrder;
			BlendMode lastBlendMode = null;

			for(int i = 0; i < n; ++i) {
				Slot slot = (Slot)drawOrder.get(i);
				Transform bone = slot.transform;
				if (bone.active) {
					NamedShape attachment = slot.attachment;
					if (attachment instanceof TransformedShape) {
						TransformedShape pointRegion = (TransformedShape) attachment;
						// The stride is always 5 here, since this path never writes clipped
						// output.
						pointRegion.mapPoints(bone, vertices, 0, 5);
						Color2 vertexColor = pointRegion.tint;
						Color2 slotColor = slot.color;
						float alpha = slotColor.alpha * a * vertexColor.alpha * 255.0F;
						float multiplier = premultipliedAlpha ? alpha : 255.0F;
						float red = slotColor.red * r * vertexColor.red * multiplier;
						float green = slotColor.green * g * vertexColor.green * multiplier;
						float blue = slotColor.blue * b * vertexColor.blue * multiplier;
						BlendMode slotBlendMode = slot.data.blendMode;
						if (slotBlendMode != lastBlendMode) {
							if (slotBlendMode == BlendMode.additive && premultipliedAlpha) {
								// The same additive-to-normal change as in the other paths, made
								// by reassigning slotBlendMode before it is stored.
								slotBlendMode = BlendMode.normal;
								alpha = 0.0F;
							}

							lastBlendMode = slotBlendMode;
							batch.setBlendFunction(lastBlendMode.getSource(premultipliedAlpha), lastBlendMode.dest);
						}

						int color = ((int) alpha << 24) | ((int) blue << 16) | ((int) green << 8) | (int) red;
						float colorBits = ArrayUtils.toFloatBits(color);
						float[] uvs = pointRegion.srcPoints;
						int i2 = 0;

						// Four vertices of x, y, color, u, v.
						for (int ii = 2; i2 < 8; ii += 5) {
							vertices[ii] = colorBits;
							vertices[ii + 1] = uvs[i2];
							vertices[ii + 2] = uvs[i2 + 1];
							i2 += 2;
						}

						// 20 floats, that is four vertices of five floats each.
						batch.draw(pointRegion.getRegion().texture, vertices, 0, 20);
					} else {
						if (attachment instanceof ClippingAttachment) {
							this.clipper.clipStart(slot, (ClippingAttachment) attachment);
							continue;
						}

						// Meshes need indexed triangles, which only the two indexed batch types
						// accept.
						if (attachment instanceof MeshAttachment) {
							throw new RuntimeException(batch.getClass().getSimpleName() +
								" cannot render meshes, PolygonSpriteBatch or TwoColorPolygonBatch is required.");
						}

						// Never true after the instanceof check.
						if (attachment instanceof NestedSkeletonAttachment && (NestedSkeletonAttachment)attachment == null) {
							throw null;
						}
					}

					ClippingAttachment clipAttachment = this.clipper.clipAttachment;
					if (clipAttachment != null && clipAttachment.endSlot == slot.data) {
						this.clipper.clipEnd();
					}
				}
			}

			this.clipper.clipEnd();
		}
	}
}
