/*
 * Wraps a CarouselLayoutManager and returns edge, padding and offset values from it. Each getter
 * picks its formula by kind: KIND_UP_DOWN (0), or the default branch for any other value.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselEdges
{
    public CarouselLayoutManager layoutManager;
    public final int side;

    static final int KIND_UP_DOWN = 0;
    static final int KIND_LEFT_RIGHT = 1;

    public int kind;

    /**
     * This constructor leaves layoutManager null and kind 0, so the getters need the two-argument
     * form.
     */
    public CarouselEdges(int side)
    {
        this.side = side;
    }

    public CarouselEdges(CarouselLayoutManager layoutManager, int side)
	{
	// side is the opposite of the kind: KIND_LEFT_RIGHT gives side 0, KIND_UP_DOWN or any other
	// value gives side 1.
	this(side == KIND_LEFT_RIGHT ? 0 : 1);
	this.kind = side;
	this.layoutManager = layoutManager;
	}

    public final int getEnd()
    {
	switch(this.kind)
	    {
	    case KIND_UP_DOWN:
		return this.layoutManager.o;

	    default:
		return this.layoutManager. o -this.layoutManager.B();
	    }
    }

    public final int getStartPadding()
    {
	switch(this.kind)
	    {
	    case KIND_UP_DOWN:
		return this.layoutManager.C();

	    default:
		return 0;
	    }
    }

    public final int getEndPadding()
    {
	switch(this.kind)
	    {
	    case KIND_UP_DOWN:
		return this.layoutManager. n - this.layoutManager.D();

	    default:
		return this.layoutManager. n;
	    }
    }

    public final int getExtra()
    {
	switch(this.kind)
	    {
	    case KIND_UP_DOWN:
		return 0;

	    default:
		return this.layoutManager.D0() ? this.layoutManager. n : 0;
	    }
    }

    public final int getScrollOffset()
    {
	switch(this.kind)
	    {
	    case KIND_UP_DOWN:
		return 0;

	    default:
		return this.layoutManager.E();
	    }
    }
}
