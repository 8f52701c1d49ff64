package cn.zenbedex.captchalib;

public final class R {
	
	public static final class layout{
		public static final int td_simpledialog = 0x7f0c078a;
		private layout(){}
	}
	
	
	public static final class anim{
		
		public static final int dialog_enter = 0x7f01003a;
		public static final int dialog_exit = 0x7f01003b;
		
		private anim(){}
	}
	
	public static final class id{
		public static final int img = 0x7f0905a8;
		private id(){}
	}
	
	public static final class drawable{
		public static final int td_loading = 0x7f08060d;
		private drawable(){}
	}
	public static final class style{
		public static final int td_dialog_animation = 0x7f120284;
		public static final int td_dialog_style = 0x7f120285;
		private style(){}
	}
	public static final class string{
		public static final int td_analyse = 0x7f11063b;
		public static final int td_analyse_cr = 0x7f11063c;
		public static final int td_analyse_en = 0x7f11063d;
		public static final int td_analyse_jp = 0x7f11063e;
		public static final int td_analyse_zh = 0x7f11063f;
		public static final int td_click = 0x7f110640;
		public static final int td_network_error = 0x7f110641;
		public static final int td_pass = 0x7f110642;
		public static final int td_try2much = 0x7f110643;
		public static final int td_unknow = 0x7f110644;
		private string(){}
	}

	private R(){}
	

}
