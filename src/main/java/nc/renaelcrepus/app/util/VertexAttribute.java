package nc.renaelcrepus.app.util;

import android.opengl.GLES20;

public final class VertexAttribute {
	/** The usage of a vertex attribute. **/
	public final int usage;
	/** The number of components of this attribute. **/
	public final int numComponents;
	/** Whether the data is normalized; set for packed colors. **/
	public final boolean normalized;
	/** Type for this attribute: GL_UNSIGNED_BYTE for packed colors, GL_FLOAT otherwise. **/
	public final int componentType;
	/** The name of the attribute. **/
	public String alias;
	/** Offset of this attribute within a vertex. **/
	public int offset;


	/**
	 * Constructor
	 * @param usage
	 * 			The vertex attribute usage.
	 * @param numComponents
	 * 			The number of components.
	 * @param alias
	 * 			The vertex attribute name.
	 */
	public VertexAttribute(int usage, int numComponents, String alias) {
		// usage 4 is a packed color
		this.usage = usage;
		this.numComponents = numComponents;
		this.componentType = usage == 4 ? GLES20.GL_UNSIGNED_BYTE : GLES20.GL_FLOAT;
		this.normalized = usage == 4;
		this.alias = alias;
		this.location = 0;
		this.usageIndex = Integer.numberOfTrailingZeros(usage);
	}


	/** Extra index; part of equality and hash. **/
	public int location;

	/** Index of the lowest set bit of the usage. */
	public final int usageIndex;

	@Override
	public int hashCode() {
		int result = (((usageIndex << 8) + (0xFF&location)) * 541 + numComponents) * 541 + alias.hashCode();
		return result;
	}

	@Override
	public boolean equals (Object obj) {
		if (!(obj instanceof VertexAttribute)) return false;
		return isSameAs((VertexAttribute)obj);
	}

	public boolean isSameAs(final VertexAttribute other) {
		return (other != null && this.usage == other.usage && this.numComponents == other.numComponents && this.componentType == other.componentType && this.normalized == other.normalized && this.alias.equals(other.alias) && location == other.location);
	}

}
