/*
 * ParticleEffect subclass that adds no state or behaviour.
 */
package app.spine;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public final class ParticleEffectWrapper extends ParticleEffect {
}
