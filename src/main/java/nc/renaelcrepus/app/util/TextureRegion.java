/*
 * Maps a pixel rectangle of a BitmapTexture to texture coordinates u1, v1, u2 and v2, scaled by
 * the texture size. For a 256-wide texture with x 64 and width 32, u1 is 0.25 and u2 is 0.375.
 */
package nc.renaelcrepus.app.util;

public class TextureRegion {

  public BitmapTexture texture;
  public float u1;
  public float v1;
  public float u2;
  public float v2;
  public int width;
  public int height;

  public TextureRegion(BitmapTexture texture, int x, int y, int width, int height) {

    this.texture=texture;
    float u1 = x*(1/(float) this.texture.getWidth());
    float v1 = y*(1/(float) this.texture.getHeight());
    float u2 = (x+width)*(1/(float) this.texture.getWidth());
    float v2 = (y+height)*(1/(float) this.texture.getHeight());
    // Width and height are first rebuilt from the coordinates so that a 1 by 1 region can be
    // detected.
    this.width=Math.round(Math.abs(u2-u1)*(float) this.texture.getWidth());
    int regionHeight = this.height=Math.round(Math.abs(v2-v1)*(float) this.texture.getHeight());
    // a single-pixel region is inset by a quarter pixel on each side
    if (this.width==1&&regionHeight==1) {
      // In a 256-wide texture the inset is 0.25/256, about 0.00098. It pulls both edges a quarter
      // pixel toward the pixel's centre, so sampling stays inside that one pixel.
      float adjustX = 0.25F/(float) this.texture.getWidth();


      u1+=adjustX;
      u2-=adjustX;
      float adjustY = 0.25F/(float) this.texture.getHeight();


      v1+=adjustY;
      v2-=adjustY;
    }

    this.u1=u1;
    this.v1=v1;
    this.u2=u2;
    this.v2=v2;
    // The stored size is the absolute value of the arguments and replaces the rounded values
    // above. A negative width still leaves u2 below u1.
    this.width=Math.abs(width);
    this.height=Math.abs(height);
  }
}
