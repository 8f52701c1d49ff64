package com.renmera.template.viewfactory

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.BaseRequestOptions
import com.facebook.litho.Component
import com.facebook.litho.ComponentContext
import com.facebook.litho.Row
import com.facebook.litho.widget.Image
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.lithoengine.build.BuildTool
import com.renmera.lithoengine.build.WidgetBuilder
import com.renmera.lithoengine.build.base.ContextInitializer
import com.renmera.lithoengine.build.view.ImageWidgetBuilder
import com.renmera.lithoengine.context.PropsContext
import com.renmera.lithoengine.eventsystem.EventBus
import com.renmera.lithoengine.eventsystem.WeakEventTarget
import com.renmera.litholog.LithoBusinessLog
import com.renmera.litholog.LithoWorkflowBean
import com.renmera.log.LeoLogSdk
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.template.drawable.DelegatingDrawable
import com.renmera.template.drawable.SolidColorDrawable
import com.renmera.template.pt
import com.renmera.template.viewfactory.view.BackgroundComponentFactory
import com.renmera.template.viewfactory.widget.DynamicImage
import com.renmera.template.viewfactory.widget.GlideImageSpec
import com.renmera.template2.DefaultTemplateParser
import org.apache.commons.jexl3.JexlBuilder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The "Img" widget: a URL becomes the Glide-backed DynamicImage, a colour or gradient a drawn background. */
@RunWith(RobolectricTestRunner::class)
class ImageTemplateTest {

    private object Tool : BuildTool() {
        override val kits: List<ContextInitializer> = emptyList()
        override val widgets: Map<String, WidgetBuilder> = mapOf("Img" to WidgetBuilder(ImageWidgetBuilder, BackgroundComponentFactory))
    }

    private val engine = JexlBuilder().create()
    private val target = WeakEventTarget()
    private lateinit var c: ComponentContext

    @Before
    fun setUp() {
        c = ComponentContext(RuntimeEnvironment.getApplication())
        SharedPreferencesManager.appContext(c.androidContext) // as the app's start does; the template log reads it
        LeoLogSdk.saveLeoLogEnable(false)
        target.target = EventBus()
        LithoBusinessLog.flowBean = LithoWorkflowBean()
    }

    private fun build(xml: String, data: String = "{}"): Component =
        Tool.build("", DefaultTemplateParser.compiler(xml)!!, engine, PropsContext(JSON.parseObject(data), target, engine), target, c, true)
            .single() as Component

    private fun <T> prop(component: Component, name: String): T {
        val field = component.javaClass.getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(component) as T
    }

    @Test
    fun anImageUrlBecomesAGlideImageWithItsScaleAndCorners() {
        val image = build(
            """<Img src="{{data.cover}}" scale-type="fit-xy" border-radius="10" border-left-top-radius="6"/>""",
            """{"data": {"cover": "http://127.0.0.1:9/cover.png"}}""")

        assertTrue(image is DynamicImage)
        assertEquals("http://127.0.0.1:9/cover.png", prop(image, "model"))
        assertEquals(ImageView.ScaleType.FIT_XY, prop(image, "scaleType"))
        assertEquals((10 * pt).toInt().toFloat(), prop<Float>(image, "cornerRadius"), 0f)
        assertEquals((6 * pt).toInt().toFloat(), prop<Float>(image, "borderTopLeftRadius"), 0f)
    }

    @Test
    fun aColourOrGradientSourceIsDrawnWithItsCornersAndNoSourceGivesAnEmptyRow() {
        val colour = build("""<Img src="#ff0000" border-left-top-radius="4" border-right-bottom-radius="2"/>""")
        val solid = (prop<Drawable>(colour as Image, "drawable") as DelegatingDrawable).wrappedDrawable as SolidColorDrawable
        assertEquals(Color.RED, solid.color!!.defaultColor)
        val lt = 4 * pt
        val rb = 2 * pt
        assertArrayEquals(floatArrayOf(lt, lt, 0f, 0f, rb, rb, 0f, 0f), solid.cornerRadii, 0f)

        val gradient = build("""<Img src="gradient://linear?orientation=left_right&amp;color=%23ff0000&amp;color=%230000ff"/>""")
        val drawn = (prop<Drawable>(gradient as Image, "drawable") as DelegatingDrawable).wrappedDrawable as GradientDrawable
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, drawn.orientation)
        assertArrayEquals(intArrayOf(Color.RED, Color.BLUE), drawn.colors)

        assertTrue(build("""<Img src=""/>""") is Row)
    }

    @Test
    fun aLoadedImageReachesTheDrawableMountedAndNotOneUnmounted() {
        val image = GlideImageSpec.onCreateMountContent(c.androidContext)
        val imageTarget = GlideImageSpec.ImageTarget()
        image.mount(imageTarget, "http://127.0.0.1:9/a.png", 0f, 0f, ImageView.ScaleType.FIT_XY, 0f, 0f, 0f, 0f, 0, 0)
        val loaded = ColorDrawable(Color.GREEN)
        imageTarget.onResourceReady(loaded, null)
        assertSame(loaded, image.wrappedDrawable)

        image.unmount(imageTarget)
        assertSame(image.cacheNoOpDrawable, image.wrappedDrawable)
        imageTarget.onResourceReady(ColorDrawable(Color.BLUE), null)
        assertSame(image.cacheNoOpDrawable, image.wrappedDrawable)
    }

    @Test
    fun eachCornerIsRoundedByItsOwnRadiusOrElseTheCornerRadius() {
        val image = GlideImageSpec.onCreateMountContent(c.androidContext)
        val imageTarget = GlideImageSpec.ImageTarget()
        image.mount(imageTarget, "http://127.0.0.1:9/a.png", 10f, 0f, ImageView.ScaleType.FIT_XY, 6f, 0f, 0f, 0f, 0, 0)
        val request = imageTarget.request!!
        val options = request.javaClass.getDeclaredField("requestOptions").apply { isAccessible = true }.get(request) as BaseRequestOptions<*>
        val corners = options.transformations[Bitmap::class.java] as MultiTransformation<*>
        val applied = MultiTransformation::class.java.getDeclaredField("transformations").apply { isAccessible = true }.get(corners) as Collection<*>
        val app = c.androidContext
        assertEquals(listOf(GlideRoundCornersTransformation(app, 6, GlideRoundCornersTransformation.CornerType.TOP_LEFT),
            GlideRoundCornersTransformation(app, 10, GlideRoundCornersTransformation.CornerType.TOP_RIGHT),
            GlideRoundCornersTransformation(app, 10, GlideRoundCornersTransformation.CornerType.BOTTOM_LEFT),
            GlideRoundCornersTransformation(app, 10, GlideRoundCornersTransformation.CornerType.BOTTOM_RIGHT)), applied.toList())
        image.unmount(imageTarget)
    }
}
