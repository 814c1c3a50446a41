/**
 * Holds a player's profile values and two-slot input arrays, move, shoot, pass and dir; AI writes
 * slot 1. The constructor sets defaults, clears both slots and then points slot 1 at direction 4.
 */
public class Control
{
 String username;
 String xusername;
 String chaln;
 String team;
 int attack;
 int defence;
 int speed;
 int usrn;
 int im;
 int game;
 int cwait;
 int myd;
 int urd;
 boolean mdown;
 boolean mmove;
 int msx;
 int msy;
 boolean move[];
 boolean shoot[];
 boolean pass[];
 int dir[];
 int shootin;
    public Control()
    {
        username="unknown";
        xusername="unknown";
        chaln="-1";
        attack=70;
        defence=70;
        speed=70;
        usrn=-1;
        im=0;
        game=7;
        cwait=0;
        mdown=false;
        mmove=false;
         move=new boolean[2];
        shoot=new boolean[2];
        pass=new boolean[2];
        dir=new int[2];

        for(int i=0;i<2;i++)
        {
          move[i]=false;
          shoot[i]=false;
          pass[i]=false;
          dir[i]=0;
        }

         // Slot 1 therefore starts at direction 4 while slot 0 stays at 0.
         dir[1]=4;
     }
}
