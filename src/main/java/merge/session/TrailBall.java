/*
 * A Box2D-driven actor for one merge element, sized from its type's radius. createBody needs the
 * actor already placed in a stage; it adds a dynamic circle body to the shared world. From then
 * on, act copies the body's position and angle onto the actor each frame until destroyBody drops
 * the body. draw paints an optional fading trail from recent centers with ShapeRenderer, then the
 * element's atlas region.
 */
package merge.session;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.merge.core.ElementType;

import app.merge.view.MergeWarningView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/***
 * 合成元素
 */
public final class TrailBall extends Actor {
    
    public final ElementType type;
    public ElementView view;
    
    public final Vector2 tempOrigin = new Vector2();
    public Vector2 position = new Vector2();
    public final Color headColor = new Color(1,1,1,1);
    public final Color tailColor = new Color(1,1,1,1);

    /**
     * Recent centers, oldest at index 0 and newest at the end, never more than trailLength after a
     * draw.
     */
    public final Array<TrailPoint> trailPoints = new Array<TrailPoint>();
    
    public final float segmentStep;
    public final int trailLength;
    public boolean trailEnabled;

    public final Pool pointPool = new Pool() {
        @Override
        protected Object newObject() {
            return new TrailPoint();
        }
    };

    public final MergeLevel level;
    public final World world;
    public Body body;
    
    public final class TrailPoint{
        public float x;
        public float y;
        public float angle;
    }

    public TrailBall (ElementType type, MergeWarningView context) {
        this.type = type;
        this.level = context.model;
        this.world = context.world;

        // Size is the diameter, and the centered origin makes getOriginX equal the radius, which
        // draw uses as the trail's widest half-width.
        setWidth(type.radius * 2);
        setHeight(type.radius * 2);
        setOrigin(Align.center);
        
        view = new ElementView(this);

		// Grows with the square root of the size ratio to grade1: a radius four times grade1's
		// gives 20 points, an equal one gives 10; segmentStep is its reciprocal.
		trailLength = (int)(Math.sqrt(type.radius / ElementType.grade1.radius) * 10.0);
		segmentStep = 1f /(float)trailLength;
    }
    
    public void createBody(){
		Vector2 center = tempOrigin.set(getOriginX(), getOriginY());
		center = localToStageCoordinates(center);
		
		// 0.0125 is 1/80, the inverse of the factor in act, so the stage point (400, 800) becomes
		// (5, 10) in the world.
		center.scl(0.0125F);
		float radius = type.radius * 0.0125F;
		
		BodyDef bodyDef = new BodyDef();
		bodyDef.position.set(center);
		bodyDef.type = BodyType.DynamicBody;
		bodyDef.bullet = true;
		bodyDef.allowSleep = true;
		Body body = world.createBody(bodyDef);

		CircleShape shape = new CircleShape();
		shape.setRadius(radius);

		FixtureDef fdef = new FixtureDef();
		fdef.shape = shape;
        fdef.isSensor = false;
        fdef.density = 1;
        fdef.friction = 1f;
        fdef.restitution = 0.1F;
                
		body.createFixture(fdef);
		// The fixture keeps its own copy of the shape, so the shape can be disposed here.
		shape.dispose();
        body.setUserData(this);
		this.body = body;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Before createBody, after destroyBody or while detached, the actor keeps its own
        // position.
        if(body == null || getParent() == null){
			return;
		}
		Vector2 bodyPosition = body.getPosition();
		float bodyAngle = body.getAngle();
		
        // Body position times 80 gives stage coordinates, which are converted into the parent's
        // space and used as the actor's center.
        Vector2 worldPos = position.set(bodyPosition.x * 80.0F, bodyPosition.y * 80.0F);
        Vector2 v = getParent().stageToLocalCoordinates(worldPos);
        position = v;
        setPosition(v.x, v.y, Align.center);

        // Box2D angles are radians; 57.295776 is 180/π.
        setRotation(bodyAngle * 57.295776F);
    }

    public final void destroyBody(){
		if (body != null) {
			body.getWorld().destroyBody(body);
			body = null;
		}
	}
	
    @Override
    public void draw (Batch batch, float parentAlpha) {
		final ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
        
        if (trailEnabled && isVisible()){
            // The batch is paused because ShapeRenderer draws between its own begin and end;
            // batch.begin below resumes it.
            batch.end();
			
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
			shapeRenderer.begin(ShapeType.Filled);

            TrailPoint current = (TrailPoint)pointPool.obtain();
            Array<TrailPoint> points = trailPoints;
			
            if(points.size > 0){
                final TrailPoint first = points.peek();
                // atan2(dx, -dy) from the newest stored point makes (cos, sin) lie across the
                // motion: moving right gives π/2 and a vertical offset.
                float angle = (float)Math.atan2(getX(Align.center) - first.x, first.y - getY(Align.center)); 
                float x = getX(Align.center);
                float y = getY(Align.center);
    
                current.x = x;
                current.y = y;
                current.angle = angle;
            }else{
                float x = getX(Align.center);
                float y = getY(Align.center);
                
                current.x = x;
                current.y = y;
            }

            points.add(current);

            // Adding past trailLength returns the oldest point to the pool.
            if(points.size > trailLength){
                pointPool.free(points.removeIndex(0));
            }

            // Starting prev at the first point makes segment 0 zero-length, so nothing visible is
            // drawn for it.
            TrailPoint prev = points.first();

			for (int i = 0; i < points.size; i++) {
                current = points.get(i);
                
                // Segment i spans fractions i/n to (i+1)/n of the trail; with n = 10 and i = 4 the
                // ends get alphas 0.4 and 0.5 and half-widths 0.4 and 0.5 times the radius, so
                // older points fade and narrow.
                float p1 = i * segmentStep;
				float p2 = p1 + segmentStep;
				
                float x1 = prev.x;
				float y1 = prev.y;
				
                float x2 = current.x;
				float y2 = current.y;
				
                float width1 = (float)(Math.cos(prev.angle) * getOriginX() * p1);
				float height1 = getOriginX() * (float)Math.sin(prev.angle) * p1;
				
                float width2 = getOriginX() * (float)Math.cos(current.angle) * p2;
				float height2 = getOriginX() * (float)Math.sin(current.angle) * p2;
				
                headColor.a = p1;
                tailColor.a = p2;
				
                // Two triangles fill the quad between the cross-sections at prev and current, with
                // head alpha at prev and tail alpha at current.
                shapeRenderer.triangle(x1 + width1, y1 + height1,
					x1 - width1, y1 - height1,
					x2 + width2, y2 + height2,
					headColor, headColor, tailColor);
				shapeRenderer.triangle(x1 - width1, y1 - height1,
					x2 + width2, y2 + height2,
					x2 - width2, y2 - height2,
					headColor, tailColor, tailColor);

                prev = current;
			}
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			batch.begin();
		}
        {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        }

        // 子视图
        {
            // The view was built in the constructor with this ball as owner, so the region is
            // drawn at this actor's position, size, scale and rotation.
            ElementView subView = view;
            Actor owner = subView.owner;

            Color c = owner.getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

            TextureRegion region = subView.region;
            batch.draw(region, owner.getX(), owner.getY(), owner.getOriginX(), owner.getOriginY(),
            owner.getWidth(), owner.getHeight(), owner.getScaleX(), owner.getScaleY(), owner.getRotation());
        }
    }

    

}
