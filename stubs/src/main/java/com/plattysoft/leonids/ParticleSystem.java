// Stand-in for Leonids (com.plattysoft.leonids:LeonidsLib): simple drawable particle emitter (not the real library).
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Emits copies of a drawable from a point of the parent view: each particle gets a random speed
 * (dp per ms) and direction (degrees, 0 = right, 90 = down), scale and rotation speed (degrees per
 * second) from the configured ranges, and lives timeToLive ms. The particles are drawn by a view
 * added over the parent for as long as any is alive.
 */
public class ParticleSystem {

    private final ViewGroup parentView;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final float dpToPx;
    private final Random random = new Random();

    private float minScale = 1f;
    private float maxScale = 1f;
    private float minSpeed;
    private float maxSpeed;
    private int minAngle;
    private int maxAngle;
    private float minRotationSpeed;
    private float maxRotationSpeed;

    private final List<Particle> particles = new ArrayList<>();
    private ParticleField field;
    private int emitterX;
    private int emitterY;
    private int particlesPerSecond;
    private long emitStart;
    private long emitEnd;
    private int emitted;

    private static final class Particle {
        float x;
        float y;
        float vx;
        float vy;
        float scale;
        float rotationSpeed;
        long born;
    }

    public ParticleSystem(ViewGroup parentView, int maxParticles, Drawable drawable, long timeToLive) {
        this.parentView = parentView;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
        this.dpToPx = parentView.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.minSpeed = speedMin * dpToPx;
        this.maxSpeed = speedMax * dpToPx;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.minRotationSpeed = minRotationSpeed;
        this.maxRotationSpeed = maxRotationSpeed;
        return this;
    }

    /** Emits particlesPerSecond particles from (emitterX, emitterY) for emittingTime ms. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
        this.emitterX = emitterX;
        this.emitterY = emitterY;
        this.particlesPerSecond = particlesPerSecond;
        emitStart = SystemClock.uptimeMillis();
        emitEnd = emitStart + Math.max(0, emittingTime);
        emitted = 0;
        if (field == null) {
            field = new ParticleField(parentView.getContext());
            parentView.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        field.postInvalidateOnAnimation();
    }

    /** Stops emitting and removes all particles at once. */
    public void cancel() {
        emitEnd = 0;
        particles.clear();
        if (field != null) {
            parentView.removeView(field);
            field = null;
        }
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void step(long now) {
        long until = Math.min(now, emitEnd);
        int due = (int) ((until - emitStart) * particlesPerSecond / 1000L) + 1;
        while (emitted < due && until >= emitStart && particles.size() < maxParticles) {
            Particle p = new Particle();
            double angle = Math.toRadians(between(minAngle, maxAngle));
            float speed = between(minSpeed, maxSpeed);
            p.x = emitterX;
            p.y = emitterY;
            p.vx = (float) (speed * Math.cos(angle));
            p.vy = (float) (speed * Math.sin(angle));
            p.scale = between(minScale, maxScale);
            p.rotationSpeed = between(minRotationSpeed, maxRotationSpeed);
            p.born = now;
            particles.add(p);
            emitted++;
        }
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            if (now - it.next().born > timeToLive) {
                it.remove();
            }
        }
    }

    private final class ParticleField extends View {

        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            step(now);
            int halfW = Math.max(1, drawable.getIntrinsicWidth()) / 2;
            int halfH = Math.max(1, drawable.getIntrinsicHeight()) / 2;
            for (Particle p : particles) {
                long age = now - p.born;
                float x = p.x + p.vx * age;
                float y = p.y + p.vy * age;
                int save = canvas.save();
                canvas.translate(x, y);
                canvas.rotate(p.rotationSpeed * age / 1000f);
                canvas.scale(p.scale, p.scale);
                drawable.setBounds(-halfW, -halfH, halfW, halfH);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            }
            if (!particles.isEmpty() || now < emitEnd) {
                postInvalidateOnAnimation();
            } else if (field == this) {
                field = null;
                post(new Runnable() {
                    @Override
                    public void run() {
                        parentView.removeView(ParticleField.this);
                    }
                });
            }
        }
    }
}
