/*
 * Holds two TrailBall references as an unordered pair: equals accepts them in either order and
 * hashCode adds the two hashes, so (a, b) and (b, a) are equal and hash alike as set members or
 * map keys.
 */
package merge.session;

import java.util.Objects;

/** 
  * 元素对
  */
public final class ElementPair {

	public final TrailBall first;
	public final TrailBall second;

	public ElementPair(TrailBall first, TrailBall second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object o){
		if(this == o){
			return true;
		}
		if(o == null){
			return false;
		}
        if(ElementPair.class == o.getClass()){
			final ElementPair other = (ElementPair) o;
			final TrailBall v1 = first, v2 = second;
			if((v1.equals(other.first)) && (v2.equals(other.second))){
				return true;
			}
			// The swapped order is also a match.
			if((v1.equals(other.second)) && (v2.equals(other.first))){
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode(){
		return Objects.hashCode(first) + Objects.hashCode(second);
	}

}
