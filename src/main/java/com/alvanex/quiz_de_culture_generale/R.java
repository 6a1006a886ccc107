package com.alvanex.quiz_de_culture_generale;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int greenColor = 0x7f05006b;
        public static int ic_launcher_background = 0x7f05006e;
        public static int primaryColor = 0x7f0502fc;
        public static int primaryTextColor = 0x7f0502fd;
        public static int redColor = 0x7f050306;
        public static int white = 0x7f050315;
    }
    public static final class drawable {
        private drawable() {}
        public static int answer_btn = 0x7f07007b;
        public static int baseline_star_24 = 0x7f07007e;
        public static int baseline_star_outline_24 = 0x7f07007f;
        public static int ic_exit = 0x7f0700a5;
        public static int ic_favorite = 0x7f0700a6;
        public static int ic_heart = 0x7f0700a7;
        public static int ic_launcher_background = 0x7f0700a9;
        public static int ic_launcher_foreground = 0x7f0700aa;
        public static int ic_play = 0x7f0700b2;
        public static int ic_share = 0x7f0700b4;
    }
    public static final class id {
        private id() {}
        public static int adView = 0x7f080046;
        public static int exit = 0x7f0800bb;
        public static int leaveFeedback = 0x7f0800f1;
        public static int main = 0x7f0800fc;
        public static int nbCorrectAnswers = 0x7f08013f;
        public static int question = 0x7f080173;
        public static int questionNb = 0x7f080174;
        public static int questions = 0x7f080175;
        public static int rePlay = 0x7f080178;
        public static int reponse_1 = 0x7f08017a;
        public static int reponse_2 = 0x7f08017b;
        public static int reponse_3 = 0x7f08017c;
        public static int share = 0x7f08019c;
        public static int shareApp = 0x7f08019d;
        public static int splashScreen = 0x7f0801af;
        public static int star1 = 0x7f0801ba;
        public static int star2 = 0x7f0801bb;
        public static int star3 = 0x7f0801bc;
        public static int star4 = 0x7f0801bd;
        public static int star5 = 0x7f0801be;
        public static int startQuiz = 0x7f0801c1;
        public static int submitRatingButton = 0x7f0801c9;
        public static int toolbar = 0x7f0801ef;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
        public static int activity_quiz = 0x7f0b001d;
        public static int activity_result = 0x7f0b001e;
        public static int activity_splash = 0x7f0b001f;
        public static int rating_modal = 0x7f0b006d;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;
    }
    public static final class menu {
        private menu() {}
        public static int toolbar = 0x7f0d0000;
    }
    public static final class raw {
        private raw() {}
        public static int logo = 0x7f100000;
        public static int play = 0x7f100001;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f11001e;
        public static int star1 = 0x7f1100d7;
        public static int star2 = 0x7f1100d8;
        public static int star3 = 0x7f1100d9;
        public static int star4 = 0x7f1100da;
        public static int star5 = 0x7f1100db;
        public static int startQuiz = 0x7f1100dc;
        public static int submit = 0x7f1100de;
        public static int share = 0x7f1100d2;
        public static int exit = 0x7f110042;
        public static int leaveFeedback = 0x7f11004f;
        public static int shareApp = 0x7f1100d3;
        public static int hearUrFeedback = 0x7f11004a;
        public static int shareVia = 0x7f1100d4;
        public static int rateOurApp = 0x7f1100c6;
        public static int feedbackForApp = 0x7f110049;
        public static int app_id = 0x7f11001d;
        public static int banner = 0x7f110020;
        public static int inter = 0x7f11004d;
        public static int appOpenAds = 0x7f11001c;
        public static int checkOutApp = 0x7f11002a;
        public static int checkOutAppDesc = 0x7f11002b;
    }
    public static final class style {
        private style() {}
        public static int AlertDialogTheme = 0x7f120002;
        public static int Base_Theme_QuizCultureGénérale = 0x7f120079;
        public static int Theme_QuizCultureGénérale = 0x7f120274;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
    }
}
